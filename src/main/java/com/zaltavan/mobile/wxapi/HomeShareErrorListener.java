/*
 * When the bitmap request fails, posts the same what=3 message as the success listener, so sharing
 * still goes ahead. shareBitmap is left unchanged, so the handler sends whatever bitmap the
 * activity already holds.
 */
package com.zaltavan.mobile.wxapi;

import android.os.Bundle;
import android.os.Message;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class HomeShareErrorListener implements Response.ErrorListener {
	final HomeShareActivity activity;
	final String url;
	final String thumbnailImage;
	final String title;

	HomeShareErrorListener(HomeShareActivity activity, String url, String thumbnailImage, String title) {
		this.activity = activity;
		this.url = url;
		this.thumbnailImage = thumbnailImage;
		this.title = title;
	}

	public void onErrorResponse(VolleyError error) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", this.url);
		bundle.putString("thumbnailImage", this.thumbnailImage);
		bundle.putString("title", this.title);
		// 3 is the handler's case that launches WXEntryActivity.
		msg.what = 3;
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
}
