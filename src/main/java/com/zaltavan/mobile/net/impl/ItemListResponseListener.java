/*
 * Parses a raw string reply into a list of coupon-status objects and sends it to the handler with
 * code 277. Success is judged by JsonMapper.isSuccess on the nested "ret" object. Each element of
 * "data" goes through JsonMapper.parseCouponStatus, and a failed "ret" is reported as a format
 * error on 278.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemListResponseListener implements
		Response.Listener<String> {
	final UserModule2 userModule;
	final Handler handler;
	ItemListResponseListener(UserModule2 userModule2, Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}

	public void onResponse(String response) {
		// A new list is built for each response, so every message carries only the items of that
		// reply.
		ArrayList itemList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(
					response);
			if (jsonObject != null) {
				// Success is decided on the nested "ret" object, not on a top-level code field.
				if (JsonMapper.isSuccess(jsonObject
						.optJSONObject("ret"))) {
					JSONArray jsonArray = jsonObject
							.optJSONArray("data");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray
								.length(); i++) {
							// getJSONObject throws on a non-object element, so one bad entry stops
							// the whole list from being sent.
							itemList.add(JsonMapper
									.parseCouponStatus(jsonArray
											.getJSONObject(i)));
						}
						// The list is sent only when "data" is an array; an empty array still
						// yields an empty list with code 277.
						userModule.sendMessage(
								itemList, handler,
								277);
					}
				} else {
					userModule.sendDataFormatErrorMessage(
							handler, 278);
				}
			} else {
				userModule.sendDataErrorMessage(handler,
						278);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
