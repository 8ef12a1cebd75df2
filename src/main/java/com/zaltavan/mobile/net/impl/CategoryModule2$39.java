package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class CategoryModule2$39 implements Response.ErrorListener {
	final CategoryModule2 module;

	CategoryModule2$39(CategoryModule2 paramCategoryModule2) {
		this.module = paramCategoryModule2;
	}

	/**
	 * Network errors are dropped; nothing is posted to any handler.
	 */
	public void onErrorResponse(VolleyError paramVolleyError) {
	}
}
