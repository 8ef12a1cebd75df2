/*
 * Error half of the suggested words request. It is built with only a CategoryModule2 and no
 * handler, so it has no target to report to.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class SuggestWordsErrorListener implements Response.ErrorListener {
	final CategoryModule2 module;

	SuggestWordsErrorListener(CategoryModule2 module) {
		this.module = module;
	}

	/**
	 * Network errors are dropped; nothing is posted to any handler.
	 */
	public void onErrorResponse(VolleyError error) {
	}
}
