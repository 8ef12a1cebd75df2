/*
 * Signals a completed request by sending an empty message with code 1 to the handler, without
 * reading the response.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

class HandlerResponseListener implements
		Response.Listener<JSONObject> {
	final Handler handler;
	final UserModule2 userModule;
	HandlerResponseListener(UserModule2 userModule2 ,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	@Override
	public void onResponse(JSONObject response) {
		// Neither the body nor userModule is used, so even a null response produces the same
		// signal.
		handler.sendEmptyMessage(1);
	}
}
