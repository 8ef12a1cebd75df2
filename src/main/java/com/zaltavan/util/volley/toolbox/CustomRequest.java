/*
 * Volley request that decodes the response body as a JSON object and hands it to the listener. The
 * short constructor turns params into a URL query and sends GET; the long one gives params to
 * Volley, which reads them through getParams when it builds a form body for methods that carry
 * one. Volley calls parseNetworkResponse off the main thread, then deliverResponse with the parsed
 * object. Parse failures go to the error listener as the app's ParseError.
 */
package com.zaltavan.util.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zaltavan.util.volley.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Request whose answer is a JSON object: GET (url, params, ...) or any method with the params
 * sent as a form (method, url, params, ...). A body that is no JSON object fails with ParseError.
 */
public class CustomRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> params;

    public CustomRequest(String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The params are kept as well, but Volley sends no body with GET, so only the query string
        // carries them.
        this(Method.GET, appendParams(url, params), params, listener, errorListener);
    }

    private static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        // If the URL already has a query, new pairs are joined with '&'; e.g. "/list?a=1" with
        // {b=2} gives "/list?a=1&b=2", and "/list" gives "/list?b=2".
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys and values are form-encoded, so a space becomes '+' and a literal '&'
                // becomes %26, keeping the pairs apart.
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch does not run in practice; rethrowing it
            // unchecked keeps the constructor free of checked exceptions.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // May be null or empty; Volley then builds no form body.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the Content-Type header, or UTF-8 when the header names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // A body that is valid JSON but an array rather than an object throws JSONException
            // here. The cache headers decide whether Volley's cache keeps the entry and for how
            // long.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
