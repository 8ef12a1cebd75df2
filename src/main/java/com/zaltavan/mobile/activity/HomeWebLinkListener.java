/*
 * Retry button: reloads the stored url and sets showLoading, so HomeWebViewClient hides the
 * loading view once the page finishes.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class HomeWebLinkListener implements View.OnClickListener {
	final HomeWebActivity activity;

	final String url;

	HomeWebLinkListener(HomeWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// 重连
		activity.webView.loadUrl(url);
		activity.showLoading = true;
	}
}
