/*
 * Stores the downloaded share bitmap on the activity's shareBitmap field. It then posts a what=3
 * message carrying url, thumbnailImage and title to the activity's handler, which starts
 * WXEntryActivity with these values and that bitmap.
 */
package com.zaltavan.mobile.wxapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.zaltavan.util.volley.Response;

class HomeShareBitmapListener implements Response.Listener {
	final HomeShareActivity activity;
	final String url;
	final String thumbnailImage;
	final String title;

	HomeShareBitmapListener(HomeShareActivity activity, String url, String thumbnailImage, String title) {
		this.activity = activity;
		this.url = url;
		this.thumbnailImage = thumbnailImage;
		this.title = title;
	}

	public void onResponse(Object obj) {
		handleBitmap((Bitmap) obj);
	}

	public void handleBitmap(final Bitmap response) {
		// Must be set before the message is sent, because the handler reads shareBitmap when it
		// builds the intent.
		activity.shareBitmap = response;
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", this.url);
		bundle.putString("thumbnailImage", this.thumbnailImage);
		bundle.putString("title", this.title);
		msg.what = 3;
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
}
