/*
 * Loads the URL given at construction into the activity's WebView and sets pageEnabled, so that
 * CityAdvWebViewClient hides the loading view when that page finishes.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class CityAdvLinkListener implements View.OnClickListener {
    final CityAdvActivity activity;
    final String url;

    CityAdvLinkListener(CityAdvActivity cityAdvActivity, String str) {
        this.activity = cityAdvActivity;
        this.url = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.webView.loadUrl(this.url);
        this.activity.pageEnabled = true;
    }
}
