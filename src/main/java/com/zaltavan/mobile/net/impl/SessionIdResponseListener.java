/*
 * Extracts "SESSIONID" from the "data" object of a JSON reply whose top-level "code" is zero and
 * sends it to the handler with code 261. A non-zero code is forwarded with "retMsg", and a null
 * body becomes a ServerError; all failures use 262.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.ServerError;

import org.json.JSONObject;

class SessionIdResponseListener implements
		Response.Listener<JSONObject> {
	final UserModule2 userModule;
	final Handler handler;
	SessionIdResponseListener(UserModule2 userModule2 ,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	
	public void onResponse(JSONObject response) {
		if (null != response) {
			// Success is judged by a top-level "code", while the error text comes from "retMsg".
			int code = response.optInt("code");
			if (0 == code) {
				try {
					JSONObject jsonObject = response
							.optJSONObject("data");
					if (null != jsonObject) {
						// optString returns "" when the key is missing, so a reply without
						// SESSIONID still sends 261 with an empty id.
						String sessionId = jsonObject.optString("SESSIONID");
						userModule.sendMessage(sessionId, handler, 261);
					}
				} catch (Exception e) {
					userModule.sendDataFormatErrorMessage(handler, 262);
				}
			} else {
				userModule.sendCodeErrorMessage(code,
						response.optString("retMsg"), handler, 262);
			}
		} else {
			ServerError error = new ServerError();
			userModule.sendMessage(error, handler, 262);
		}
	}
}
