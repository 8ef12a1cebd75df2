/*
 * Keeps link navigation inside the WebView it serves by logging each URL and loading it in the
 * same view, and on page completion reads the owning fragment's WebView settings before default
 * handling.
 */
package com.zaltavan.mobile.fragment;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {

    private final ActivityFragment fragment;

    ActivityWebViewClient(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("url", "" + url);
        // Returning true after loading tells the WebView the host has handled the URL itself.
        view.loadUrl(url);
        return true;
    }

    /**
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.webView.getSettings();
        super.onPageFinished(view, url);
    }
}
