/*
 * Stores the downloaded thumbnail on WXEntryActivity, then sends message 0 to its handler, which
 * calls shareWebpage with the activity's url, thumbnailUrl, shareTitle and description.
 */
package com.zaltavan.mobile.wxapi;

import android.graphics.Bitmap;
import android.os.Message;

import com.zaltavan.util.volley.Response;

class WXEntryBitmapListener implements Response.Listener {
	final WXEntryActivity activity;
	WXEntryBitmapListener(WXEntryActivity activity){
		this.activity = activity;
	}

	public void onResponse(Object obj) {
		handleBitmap((Bitmap) obj);
	}

	public void handleBitmap(final Bitmap response) {
		activity.thumbnail = response;
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
