/*
 * Forwards any Volley error to the handler through UserModule2 with code 2.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class GeneralErrorListener implements
		Response.ErrorListener {
	final Handler handler;
	final UserModule2 userModule;
	GeneralErrorListener(UserModule2 userModule2,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Code 2 differs from the 257 to 290 range that the other listeners in this package use.
		userModule.sendMessage(error, handler, 2);
	}
}
