/*
 * Marks the exchange page's detail web view as ready once its page finishes loading.
 */
package com.zaltavan.mobile.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Detail web view of the points exchange page: once the rich text has loaded, the page view may
 * scroll into it.
 */
final class DetailWebViewClient extends WebViewClient {
    final ExchangeScoreActivity activity;

    DetailWebViewClient(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base client runs first so its handling of the finished page still happens.
        super.onPageFinished(view, url);
        // Until this flag is set, the page view does not treat the web part as ready.
        activity.threeView.setWebReady(Boolean.valueOf(true));
    }
}
