/*
 * Logs a failed login request and passes the Volley error and the handler to UserModule2 with code
 * 258.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.util.Log;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class LoginErrorListener implements
		Response.ErrorListener {
	final Handler handler;
	final UserModule2 userModule;
	LoginErrorListener(UserModule2 userModule2 ,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// With no handler nothing is logged or sent, so a caller can pass null to ignore failures.
		if (handler == null) {
			return;
		}
		Log.d("tag",""+error);
		userModule.sendMessage(error, handler, 258);
	}
	
}
