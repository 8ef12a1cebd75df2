/*
 * Drives page events of the game web view. Reaching the exit URL wipes the view's cache, history
 * and form data and two web view databases, then finishes the activity. After each page load it
 * hides the progress layout and hands the stored user name and password to postStr, but only on
 * the host the activity opened.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;

import org.json.JSONObject;

final class GameWebViewClient extends WebViewClient {
	final GameWebActivity activity;

	GameWebViewClient(GameWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("game://www.shop.example/game".equals(url)) {
			// 退出按钮
			activity.webView.clearCache(true);
			activity.webView.clearHistory();
			activity.webView.clearFormData();
			activity.deleteDatabase("webview.db");
			activity.deleteDatabase("webviewCache.db");

			// 退出游戏
			activity.finish();
			// Returning true stops the web view from loading the exit URL itself.
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if ("game://www.shop.example/game".equals(url)) {
			// 退出按钮
			activity.webView.clearCache(true);
			activity.webView.clearHistory();
			activity.webView.clearFormData();
			activity.deleteDatabase("webview.db");
			activity.deleteDatabase("webviewCache.db");

			// 退出游戏
			activity.finish();
		}
		// This exit cleanup has no return value that could cancel the load, so super still runs
		// after finish.
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 关闭loading
		activity.progressLayout.setVisibility(View.GONE);

		// 将用户名、密码传给页面（只传给打开时所在主机的页面）
		String host = Uri.parse(url).getHost();
		// The compare ignores case, so Game.Example matches game.example; a null host, as for
		// about:blank, stops here.
		if (host == null || !host.equalsIgnoreCase(Uri.parse(activity.url).getHost())) {
			return;
		}
		IUserPrivacyModule uim = ((IUserPrivacyModule) ServiceLocator.getInstance().getModule
				(IUserPrivacyModule.class));
		// Credentials are loaded afresh from the privacy module's handler each time a matching
		// page finishes.
		UserPrivacy newUser = uim.getUserPrivacyHandler().load();

		String userName = newUser.getUserName();
		String password = newUser.getPassword();

		// javascript: 地址会先做 % 解码，所以字面量里的 % 写成 %25
		String str = "javascript:postStr(" + JSONObject.quote(userName).replace("%", "%25") + ","
				+ JSONObject.quote(password).replace("%", "%25") + ")";
		activity.webView.loadUrl(str);
		Log.d("onPageFinished", "javascript:postStr");
	}
}
