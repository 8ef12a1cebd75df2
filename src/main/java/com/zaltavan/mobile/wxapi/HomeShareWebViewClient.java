/*
 * Sets the activity's loading view each time a page finishes: hidden if couponClicked is set,
 * otherwise the no-network state. A load error clears couponClicked, so the next finished page
 * shows no-network.
 */
package com.zaltavan.mobile.wxapi;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zaltavan.mobile.ui.LoadingView;

final class HomeShareWebViewClient extends WebViewClient {
	final HomeShareActivity activity;

	HomeShareWebViewClient(HomeShareActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		// 点击过领取优惠券时状态为3，否则为2
		if (activity.couponClicked) {
			activity.loadingView.setState(LoadingView.HIDE);
		} else {
			activity.loadingView.setState(LoadingView.NO_NETWORK);
		}
		super.onPageFinished(view, url);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.couponClicked = false;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
