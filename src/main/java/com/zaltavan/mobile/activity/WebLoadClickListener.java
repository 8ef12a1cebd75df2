package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Click listener that reloads the given URL in {@link JFWebActivity}.
 *
 * 点击时重新加载指定 URL，并把页面标记为可正常加载。
 */
class WebLoadClickListener implements View.OnClickListener {
    final JFWebActivity webActivity;
    final String url;

    WebLoadClickListener(JFWebActivity activity, String url) {
        this.webActivity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        webActivity.webView.loadUrl(url);
        // This turns back on the flag that onReceivedError clears, so onPageFinished treats the
        // retry as a normal load.
        webActivity.enabled = true;
    }
}
