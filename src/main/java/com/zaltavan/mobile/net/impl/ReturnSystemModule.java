/*
 * Submits a goods-return request over Volley and reports only success or failure to a caller's
 * Handler. getInstance creates one shared instance on first use; returnOrderSave appends the
 * caller's parameter string to the return endpoint and queues a GET StringRequest. Its listeners
 * send COMMIT_RETURN_GOODS_SUCCESS or COMMIT_RETURN_GOODS_FAILED with an empty string as the
 * payload.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.util.Log;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.JsonMapper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *退货系统
 */

public class ReturnSystemModule extends VolleyModule {

    private static ReturnSystemModule module ;
    public static final int COMMIT_RETURN_GOODS_SUCCESS = 0x0101;
    public static final int COMMIT_RETURN_GOODS_FAILED = 0x0102;
    private final static  int num = 0x0100;

    public static ReturnSystemModule getInstance() {
        if( module == null )
            module =  new ReturnSystemModule();
        return module;
    }

    /**
     * handler 接收请求结果消息， startUrl 是 “XX=YYY 这种形式的 ”
     * @param handler
     *            handler
     * @param startUrl
     *            startUrl
     */
	public void returnOrderSave(final Handler handler, String startUrl) {
		StringBuilder actionUrl = new StringBuilder();
		// startUrl is appended after "&" unchanged, so it must already be key=value pairs with any
		// encoding applied; for example "order_id=5" gives
		// RETURN_URL?api=returnOrderSave&order_id=5 plus the common parameters.
		actionUrl.append(NetworkConstants.RETURN_URL)
				.append("?" + "api=returnOrderSave").append("&" + startUrl)
				.append(ZaltaVanApp.getInstance().buildRequestParams());

		RequestQueue mQueue = ZaltaVanApp.getInstance().getRequestQueue();
		StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, actionUrl.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
                            JSONObject json = new JSONObject(response);
                            // 第一步判断节点
                            if(json != null) {
                                Log.i("TAG" , "json-----"+json.toString());
                                JSONObject status = json.optJSONObject("ret");
                                // Success is decided by JsonMapper.isSuccess on the "ret" object;
                                // a reply without "ret" passes null to it.
                                if (JsonMapper.isSuccess(status)) {
                                    sendMessage( "" , handler, ReturnSystemModule.COMMIT_RETURN_GOODS_SUCCESS);
                                } else {
                                    sendMessage( "" , handler, ReturnSystemModule.COMMIT_RETURN_GOODS_FAILED);
                                }
                            }else{
                                sendMessage( "" , handler, ReturnSystemModule.COMMIT_RETURN_GOODS_FAILED);
                            }
						} catch (JSONException e) {
							// A reply that is not valid JSON is only logged, and the handler gets
							// no message.
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP errors map to the same failure code as a rejected
						// request, so the handler cannot tell them apart.
						sendMessage("" , handler , ReturnSystemModule.COMMIT_RETURN_GOODS_FAILED);
					}
				});

		// 6 second timeout, one retry, backoff multiplier 1.0.
		jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
		mQueue.add(jsonArrayRequest);

	}

}
