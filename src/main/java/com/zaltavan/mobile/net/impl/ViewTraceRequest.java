/*
 * Builds a JSON request that adds authentication headers, computed fresh each time Volley asks for
 * them; the method, URL, body and callbacks pass straight through to JsonObjectRequest.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.util.DigestUtil;
import com.zaltavan.util.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON request whose headers carry an app key, a random nonce, a millisecond timestamp and a
 * signature over them.
 */
class ViewTraceRequest extends JsonObjectRequest {

    final UserModule2          userModule;

    ViewTraceRequest(UserModule2 userModule, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.userModule = userModule;
    }

    /**
     * The map is rebuilt on every call, so each call yields a new nonce, a new timestamp and a
     * signature that matches them.
     */
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap();
        headers.put("AppKey", "YOUR_APP_KEY");
        double random = Math.random();
        headers.put("Rnd", String.valueOf(random));
        long timestamp = System.currentTimeMillis();
        headers.put("Timestamp", String.valueOf(timestamp));
        String str = "";
        // Signature: double digest of app key, app secret, nonce and timestamp
        String digest = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + random + timestamp;
        try {
            // The inner digest's output is digested a second time, and the header carries only the
            // outer result.
            str = DigestUtil.digest(DigestUtil.digest(digest));
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is missing, the stack trace is printed and the request still goes
            // out, with the Signature header keeping the initial value of str.
            e.printStackTrace();
        }
        headers.put("Signature", str);
        return headers;
    }
}
