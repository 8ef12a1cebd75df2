/*
 * Parses a raw string reply into a list of coupon objects and sends it to the handler with code
 * 259. As in ItemListResponseListener, success comes from JsonMapper.isSuccess on "ret", the
 * elements of "data" go through JsonMapper.parseCoupon, and a failed "ret" becomes a format error
 * on 260.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListResponseListener implements
		Response.Listener<String> {
	final UserModule2 userModule;
	final Handler handler;
	ListResponseListener(UserModule2 userModule2, Handler handler) {
		userModule = userModule2;
		this.handler= handler;
	}

	public void onResponse(String response) {
		// A fresh list for each reply, so no items carry over between responses.
		ArrayList coponInfo = new ArrayList();
		try {
			JSONObject jsonResult = new JSONObject(response);
			if (jsonResult != null) {
				if (JsonMapper.isSuccess(jsonResult
						.optJSONObject("ret"))) {
					JSONArray dataJson = jsonResult
							.optJSONArray("data");
					if (dataJson != null) {
						for (int i = 0; i < dataJson
								.length(); i++) {
							// optJSONObject returns null for a non-object element instead of
							// throwing, and that null is what JsonMapper.parseCoupon receives.
							coponInfo.add(JsonMapper
									.parseCoupon(dataJson
											.optJSONObject(i)));
						}
						// An empty "data" array still sends an empty list with code 259.
						userModule.sendMessage(
								coponInfo, handler,
								259);
					}
				} else {
					userModule.sendDataFormatErrorMessage(
							handler, 260);
				}
			} else {
				userModule.sendDataErrorMessage(handler,
						260);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
