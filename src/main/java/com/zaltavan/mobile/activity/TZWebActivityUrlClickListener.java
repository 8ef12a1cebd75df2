/*
 * Loads its fixed URL into the activity's web view and sets firstLoad, which the web view client's
 * onPageFinished reads to decide whether to hide the loading view.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class TZWebActivityUrlClickListener implements View.OnClickListener {
	final TZWebActivity activity;
	final String url;

	TZWebActivityUrlClickListener(TZWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.webView.loadUrl(url);
		activity.firstLoad = true;
	}
}
