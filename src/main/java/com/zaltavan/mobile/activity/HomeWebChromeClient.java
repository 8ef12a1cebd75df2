/*
 * Hands JavaScript alert, confirm and prompt to WebChromeClient's default handling, so no dialog
 * of its own is shown. Alert goes through the default onJsConfirm with the same arguments.
 */
package com.zaltavan.mobile.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HomeWebChromeClient extends WebChromeClient {
	final HomeWebActivity activity;

	HomeWebChromeClient(HomeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
							   JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
							  String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
