/*
 * Reports a failed category product list request to the handler given at construction. It goes
 * through the module's sendMessage under what 1538, the same code the response listener uses when
 * parsing fails.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class CategoryProductListErrorListener implements Response.ErrorListener {
	final CategoryModule2 module;
	final Handler handler;

	CategoryProductListErrorListener(CategoryModule2 module, Handler handler) {
		this.module = module;
		this.handler = handler;
	}

	/**
	 * A network failure posts code 1538 with an empty VolleyError, and the incoming error is not
	 * passed on.
	 */
	public void onErrorResponse(VolleyError error) {
		this.module.sendMessage(new VolleyError(0, ""),
				this.handler, 1538);
	}
}
