/*
 * Stores the downloaded product image as the activity's shareBitmap, then posts a what=3 message
 * to the activity's handler. The message carries url, thumbnailImage and a title prefixed with a
 * fixed Chinese recommendation phrase, and the handler uses them to start WXEntryActivity.
 */
package com.zaltavan.mobile.wxapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.zaltavan.util.volley.Response;

class ProductShareBitmapListener implements Response.Listener {
	final ProductShareActivity activity;
	final String url;
	final String thumbnailImage;
	final String title;

	ProductShareBitmapListener(ProductShareActivity activity, String url, String thumbnailImage, String title) {
		this.activity = activity;
		this.url = url;
		this.thumbnailImage = thumbnailImage;
		this.title = title;
	}

	public void onResponse(Object obj) {
		handleBitmap((Bitmap) obj);
	}

	public void handleBitmap(final Bitmap response) {
		// Set before the message is sent so the handler finds it when building the intent.
		activity.shareBitmap = response;
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", this.url);
		bundle.putString("thumbnailImage", this.thumbnailImage);
		bundle.putString("title", "我在优选超市发现一个不错的商品：【单品包邮】"+this.title);
		msg.what = 3;
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
}
