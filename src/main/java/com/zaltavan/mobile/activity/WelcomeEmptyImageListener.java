/*
 * Image loader listener whose callbacks all have empty bodies, so no load start, failure,
 * completion or cancellation produces a reaction. Unlike WelcomeAdImageListener, it never messages
 * the welcome handler.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WelcomeEmptyImageListener implements ImageLoadingListener {
	final WelcomeActivity activity;

	public WelcomeEmptyImageListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
}
