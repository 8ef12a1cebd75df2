/*
 * Reports a failed item-list request by passing the Volley error and the handler to UserModule2
 * with code 278.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class ItemListErrorListener implements
		Response.ErrorListener {
	final UserModule2 userModule;
	final Handler handler;
	ItemListErrorListener(UserModule2 userModule2,Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// 278 matches the failure code of ItemListResponseListener.
		userModule.sendMessage(error, handler, 278);
	}
	
}
