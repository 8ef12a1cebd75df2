/*
 * Image loader listener for advert images. Each completed load sends message 3 to the welcome
 * handler, which counts completions and builds the advert pager once every image has arrived.
 * Starts, failures and cancellations are ignored, so they never advance that count.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WelcomeAdImageListener implements ImageLoadingListener {
	final WelcomeActivity activity;

	public WelcomeAdImageListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
}
