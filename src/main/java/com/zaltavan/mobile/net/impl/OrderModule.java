/*
 * Fetches shipment tracking for one order over Volley and reports the result to a caller's
 * Handler. getInstance creates one shared module on first use; deliveryinfo builds a GET URL and
 * queues a StringRequest. Its listeners turn the reply into a list of Shipment objects, or into an
 * error, and pass it on through sendMessage or sendDataErrorMessage.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.util.Log;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Shipment;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.JsonMapper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModule extends VolleyModule {

    private static OrderModule module;
    /**
     * Message codes the Handler receives; a server-side error also arrives as
     * GET_LOGISTIC_SUCCESS, so receivers must check the Shipment status.
     */
    public static final int	GET_LOGISTIC_SUCCESS = 0x0301;
    public static final int GET_LOGISTIC_FAILED  = 0x0302;

    public static OrderModule getInstance() {
        if( module == null )
            module = new OrderModule();
        return module;
    }

	public void deliveryinfo( final String order_id ,final Handler handler ) {
		RequestQueue  mRequestQueue = ZaltaVanApp.getInstance().getRequestQueue();
		final HashMap catMap = new HashMap();
		catMap.put("order_id", order_id);

		StringBuilder actionUrl = new StringBuilder();
		// order_id goes into the query string as given, followed by the common parameters from
		// buildRequestParams.
		actionUrl.append(NetworkConstants.LOGISTICS_URL).append("?order_id=").append(order_id)
				.append(ZaltaVanApp.getInstance().buildRequestParams());

		StringRequest myReq = new StringRequest( Request.Method.GET ,actionUrl.toString(),

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("tag", "deliveryinfo " + response);
						try {
							// The body is URL-decoded as UTF-8 before JSON parsing, so a
							// percent-encoded reply still parses.
							JSONObject o = new JSONObject(URLDecoder.decode(response , "UTF-8"));
							if (o.optInt("code") == 0) {
								ArrayList<Shipment> messages = new ArrayList<Shipment>();
								messages = JsonMapper.parseMessages(o.optJSONArray("data"));
								for( int i = 0 ; i<messages.size() ; i++ ){
									// Every shipment gets the same top-level "contact" value as
									// its eta.
									messages.get(i).setEta(o.optString("contact"));
								}
								sendMessage(messages, handler , GET_LOGISTIC_SUCCESS );
							} else {
								ArrayList<Shipment> mMessages = new ArrayList<Shipment>();
								// A nonzero code is wrapped as one Shipment whose carrier holds
								// the server message and whose status holds the code.
								Shipment  err = new Shipment();
								err.setCarrier(o.optString("msg"));
								err.setStatus(o.optInt("code"));
								mMessages.add(err);
								sendMessage(mMessages, handler , GET_LOGISTIC_SUCCESS );
							}

						} catch (JSONException e) {
							e.printStackTrace();
							sendDataErrorMessage(handler, GET_LOGISTIC_FAILED);
						} catch (UnsupportedEncodingException e) {
							// On this path no message reaches the handler.
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendMessage(error, handler, GET_LOGISTIC_FAILED);
					}
				}) {

			@Override
			protected Map getParams() {
				return catMap;
			}

			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				return headers;
			}
		};
		// 10 second timeout, one retry, backoff multiplier 1.0.
		myReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		mRequestQueue.add(myReq);
	}


}
