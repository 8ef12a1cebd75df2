/*
 * Success callback holding only a CategoryModule2 and no Handler. It parses the response and
 * checks "ret", but it delivers nothing, so neither a result nor a failure reaches any caller.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

class BcListResponseListener implements Response.Listener<String> {
	final CategoryModule2 module;

	BcListResponseListener(CategoryModule2 module) {
		this.module = module;
	}

	// The "data" object is read but not used.
	public void onResponse(String response) {
		// A parse failure and a failed status both end here with no message, since this listener
		// holds no handler.
		try {
			JSONObject json = new JSONObject(response);
			if (JsonMapper.isSuccess(json.optJSONObject("ret")))
				json.optJSONObject("data");
			return;
		} catch (Exception e) {
		}
	}
}
