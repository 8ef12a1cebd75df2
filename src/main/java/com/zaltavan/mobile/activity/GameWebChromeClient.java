/*
 * Handles JavaScript dialogs for the game page. confirm() opens a native Confirm dialog, while
 * alert() and prompt() are passed to WebChromeClient's default handling.
 */
package com.zaltavan.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GameWebChromeClient extends WebChromeClient {
	final GameWebActivity activity;

	GameWebChromeClient(GameWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
							   final JsResult result) {
		// OK confirms the JsResult, and Cancel or dismissing the dialog cancels it, so the page's
		// confirm() always gets an answer.
		new AlertDialog.Builder(activity).setTitle("Confirm")
				.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				})
				.create()
				.show();

		// Returning true tells the WebView the result will arrive through the dialog rather than
		// the default handling.
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
							  String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
