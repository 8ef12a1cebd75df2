/*
 * Extracts the "data" object from a JSON reply whose top-level "retCod" is zero and sends it to
 * the handler with code 263. A non-zero "retCod" is forwarded with the server's "retMsg" text, and
 * a null body becomes a ServerError; all failures use 264.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.util.Log;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.ServerError;

import org.json.JSONObject;

class DataResponseListener implements
		Response.Listener<JSONObject> {
	final UserModule2 userModule;
	final Handler handler;
	DataResponseListener(UserModule2 userModule2 ,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	public void onResponse(JSONObject response) {
		if (null != response) {
			// The code is read from the top level, not from a nested "ret" object as in some other
			// listeners here.
			int code = response.optInt("retCod");
			if (0 == code) {
				try {
					JSONObject jsonObject = response
							.optJSONObject("data");
					if (null != jsonObject) {
						Log.d("tag",""+jsonObject.toString());
						// The object is sent as its JSON text, so the receiver gets a String and
						// must parse it again.
						userModule.sendMessage(jsonObject
								.toString(), handler, 263);
					}
				} catch (Exception e) {
					userModule.sendDataFormatErrorMessage(handler, 264);
				}
			} else {
				// Non-zero codes carry the server's own retMsg text to the handler.
				userModule.sendCodeErrorMessage(code,
						response.optString("retMsg"), handler, 264);
			}
		} else {
			ServerError error = new ServerError();
			userModule
					.sendMessage(error, handler, 264);
		}
	}
	
}
