package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class VerifyErrorListener implements
		Response.ErrorListener {
	final UserModule2 userModule;
	final Handler handler;
	
	VerifyErrorListener(UserModule2 UserModule2, Handler handler) {
		userModule = UserModule2;
		this.handler = handler;
	}
	
	@Override
	public void onErrorResponse(VolleyError response) {
		userModule.sendMessage(response, handler, 258);
	}
}
