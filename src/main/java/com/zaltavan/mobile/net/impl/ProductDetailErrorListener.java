/*
 * Turns a network failure of the product detail request into a code 26 message on the caller's
 * Handler through CategoryModule2.sendMessage. The listener keeps only the module and handler
 * given at construction and never reads the incoming error.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class ProductDetailErrorListener implements Response.ErrorListener {
	final CategoryModule2 module;
	final Handler handler;

	ProductDetailErrorListener(CategoryModule2 module, Handler handler) {
		this.module = module;
		this.handler = handler;
	}

	/**
	 * A network failure posts code 26 with an empty VolleyError, the same as a null response in
	 * ProductDetailResponseListener.
	 */
	public void onErrorResponse(VolleyError error) {
		this.module.sendMessage(new VolleyError(), this.handler, 26);
	}
}
