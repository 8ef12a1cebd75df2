/*
 * Success callback for the coupon status check. It reads ret.retCod from the JSON reply and posts
 * an empty message whose what equals that code, so the Handler switches on the server code
 * directly.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

/**
 * checkWxCouponStatus: relays the server's retCod as the message what, as WxShareCouponResponseListener does for
 * getCouponByWxShare. 0 (the red packet was received before) and 2 (not yet, the share page
 * invites) are passed on; HomeShareHandler loads the page for each.
 */
class WxCouponStatusListener implements Response.Listener<JSONObject> {
	final UserModule2 userModule;
	final Handler handler;

	WxCouponStatusListener(UserModule2 userModule2, Handler handler) {
		userModule = userModule2;
		this.handler = handler;
	}

	public void onResponse(JSONObject response) {
		// A null reply, or any other retCod, posts nothing.
		if (response != null) {
			// Example: a reply whose ret.retCod is 2 reaches the handler as what 2, while a retCod
			// of 1 is dropped.
			switch (response.optJSONObject("ret").optInt("retCod")) {
			case 0:
				handler.sendEmptyMessage(0);
				return;
			case 2:
				handler.sendEmptyMessage(2);
				return;
			default:
				return;
			}
		}
	}
}
