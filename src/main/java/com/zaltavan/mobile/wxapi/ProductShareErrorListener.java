/*
 * When the image request fails, posts the same what=3 message and title prefix as
 * ProductShareBitmapListener, so the share still opens WXEntryActivity. shareBitmap is left
 * unchanged, so the handler sends whatever bitmap the activity already holds.
 */
package com.zaltavan.mobile.wxapi;

import android.os.Bundle;
import android.os.Message;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class ProductShareErrorListener implements Response.ErrorListener {
	final ProductShareActivity activity;
	final String url;
	final String thumbnailImage;
	final String title;

	ProductShareErrorListener(ProductShareActivity activity, String url, String thumbnailImage, String title) {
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
		bundle.putString("title", "我在优选超市发现一个不错的商品：【单品包邮】"+this.title);
		msg.what = 3;
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
}
