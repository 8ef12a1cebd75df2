/*
 * Checks the "retCod" inside a reply's "ret" object and reports only the outcome: 267 with no
 * payload on zero, otherwise 268 with the server's "retMsg". A null body is sent as a ServerError
 * on 268.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.ServerError;

import org.json.JSONObject;

class ResultResponseListener implements
		Response.Listener<JSONObject> {
	final UserModule2 userModule;
	final Handler handler;
	ResultResponseListener(UserModule2 userModule2 ,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	
	public void onResponse(JSONObject response) {
		if (response != null) {
			JSONObject retJsonObject = response.optJSONObject("ret");
			// The code comes from the nested "ret" object, not from the top level.
			int retCod = retJsonObject.optInt("retCod");
			if (0 == retCod) {
				try {
					// Success carries a null payload; only the code 267 tells the handler the
					// outcome.
					userModule.sendMessage(null, handler, 267);
				} catch (Exception e) {
					userModule
							.sendDataFormatErrorMessage(handler, 268);
				}
			} else {
				userModule.sendCodeErrorMessage(retCod,
						retJsonObject.optString("retMsg"), handler, 268);
			}
		} else {
			ServerError error = new ServerError();
			userModule.sendMessage(error, handler, 268);
		}
	}
}
