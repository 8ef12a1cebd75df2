/*
 * Reads a coupon id from a raw string reply and sends it to the handler with code 287, or a
 * failure with 288. The text is parsed here rather than by Volley, so malformed JSON surfaces as a
 * JSONException and is caught below.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CouponIdResponseListener implements
		Response.Listener<String> {
	final UserModule2 userModule;
	final Handler handler;
	CouponIdResponseListener(UserModule2 userModule2, Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonResult = new JSONObject(response);
			if (jsonResult != null) {
				// The code is compared as a string; optString converts a numeric 0 to "0", so both
				// forms count as success.
				if ("0".equals(jsonResult.optString("code"))) {
					String couponId = jsonResult.optString("couponsID");
					userModule.sendMessage(couponId, handler,
							287);
				} else {
					userModule.sendDataFormatErrorMessage(
							handler, 288);
				}
			} else {
				userModule.sendDataErrorMessage(handler,
						288);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Text that is not valid JSON ends up here and is reported as a format error on 288.
			userModule.sendDataFormatErrorMessage(handler, 288);
		}
	}
}
