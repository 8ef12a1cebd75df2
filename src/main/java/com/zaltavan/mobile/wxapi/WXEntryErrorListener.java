/*
 * Volley error callback for a share thumbnail that posts message 0 to the activity's handler, so
 * sharing goes on without a new image.
 */
package com.zaltavan.mobile.wxapi;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 缩略图加载失败时仍然发消息 0 继续分享，缩略图保持原值
 */
class WXEntryErrorListener implements Response.ErrorListener {
	final WXEntryActivity activity;

	WXEntryErrorListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
