/*
 * Error callback that holds a CategoryModule2 but no Handler. It ignores every network failure, so
 * the request's caller is never told about it.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class BcListErrorListener implements Response.ErrorListener {
	final CategoryModule2 module;

	BcListErrorListener(CategoryModule2 module) {
		this.module = module;
	}

	/**
	 * Network errors for this request are dropped and no message is posted.
	 */
	public void onErrorResponse(VolleyError error) {
	}
}
