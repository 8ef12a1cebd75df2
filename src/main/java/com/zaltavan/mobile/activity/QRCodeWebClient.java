/*
 * Keeps link navigation inside the activity's web view and, after each page finishes loading,
 * enables the back and forward buttons only when the web view has history in that direction.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QRCodeWebClient extends WebViewClient {
    final QRCodeWebActivity activity;

    QRCodeWebClient(QRCodeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("url", url + "");
        view.loadUrl(url);

        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.webView.canGoBack()) {
            activity.backButton.setEnabled(true);

        } else {
            activity.backButton.setEnabled(false);

        }

        if (activity.webView.canGoForward()) {
            activity.forwardButton.setEnabled(true);
        } else {
            activity.forwardButton.setEnabled(false);
        }
        activity.webView.getSettings();

        super.onPageFinished(view, url);
    }
}
