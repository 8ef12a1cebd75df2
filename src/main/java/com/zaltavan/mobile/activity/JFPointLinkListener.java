/*
 * Retry button: reloads the stored url in the activity's WebView and sets its showLoading flag
 * back to true.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class JFPointLinkListener implements View.OnClickListener {
	final JFPointActivity activity;

	final String url;

	JFPointLinkListener(JFPointActivity activity, String url) {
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
