/*
 * Routes JavaScript alert, confirm and prompt from the web page through WebChromeClient's base
 * implementations, so the app adds no dialog UI of its own.
 */
package com.zaltavan.mobile.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient for {@link JFWebActivity}.
 *
 * alert 与 confirm 都交给父类的 `onJsConfirm`；prompt 连同页面给的默认值交给父类。
 */
final class JsDialogChromeClient extends WebChromeClient {

    final JFWebActivity webActivity;

    JsDialogChromeClient(JFWebActivity activity) {
        this.webActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // What the page gets back for an alert is whatever the base confirm handling returns.
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The page-supplied default value is passed through unchanged together with the result
        // object.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
