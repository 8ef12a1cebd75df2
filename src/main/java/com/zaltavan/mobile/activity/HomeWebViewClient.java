/*
 * Sends every link the home page tries to open to a native screen and keeps the loading view and
 * title bar in step with page loads. Clicks never navigate inside the WebView: game, product
 * detail, phone, customer service and all other links start their own activity or handler. The
 * showLoading flag connects the callbacks: onReceivedError clears it, and onPageFinished shows
 * NO_NETWORK whenever it is false.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.style.HomeStyle;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.StringUtils;

final class HomeWebViewClient extends WebViewClient {
	final HomeWebActivity activity;

	HomeWebViewClient(HomeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Game links need a logged-in user. A logged-out user is sent to MobileLoginActivity for a
		// result instead.
		if (url.startsWith(NetworkConstants.GAME2_HOST)) {
			if (ZaltaVanApp.getInstance().isLoggedOut()) {
				Intent jumpIntent = new Intent(activity, MobileLoginActivity.class);
				activity.startActivityForResult(jumpIntent, 0);
			} else {
				activity.startGameWebActivity(url);
			}
		} else if (activity.isDetailUrl(url)) {
			// Nothing starts when no SKU id can be extracted from the detail URL.
			String skuId = activity.extractDetailId(url);
			if (!StringUtils.isEmpty(skuId)) {
				Intent jumpIntent = new Intent(activity, ProductDetailActivity.class);
				jumpIntent.putExtra("SKU_ID", skuId);
				activity.startActivity(jumpIntent);
			}
		} else if (url.startsWith("tel")) {
			// Phone links are dialled directly with hyphens removed, so "tel:010-1234" becomes
			// "tel:0101234". A bare "tel:" splits into one part and is ignored.
			String[] telInfos = url.split(":");
			if (telInfos.length > 1) {
				telInfos[1] = telInfos[1].replace("-", "");
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
						telInfos[1]));
				activity.startActivity(intent);
			}
		} else if(url.startsWith("customerservice:")){
			// Without a uid the user is sent to login instead of the customer chat.
			if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
				Intent jumpIntent = new Intent(activity, MobileLoginActivity.class);
				activity.startActivity(jumpIntent);
			} else {
				activity.startCustomerChat();
			}
		} else {
			HomeStyle.openLink(url,
					activity, activity.pageName, false, false);
		}
		// Always true, so the WebView itself never loads a clicked URL.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Checks the activity's webUrl rather than the starting url, so this runs on every page
		// start of a game page. A logged-out user goes to login. Otherwise postUid receives the
		// uid, an MD5 hex of the uid plus a fixed suffix, and "android".
		if (activity.webUrl.startsWith(NetworkConstants.GAME1_HOST)) {
			// 游戏
			if (ZaltaVanApp.getInstance().isLoggedOut()) {
				Intent jumpIntent = new Intent(activity, MobileLoginActivity.class);
				activity.startActivityForResult(jumpIntent, 0);
			} else {
				String uid = ZaltaVanApp.getInstance().getUid();
				String secret = ZaltaVanApp.md5Hex(uid + "YOUR_SALT");
				activity.webView.loadUrl("javascript:postUid('" + uid + "','" +
						secret + "','" + "android" + "')");
			}
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// loading消失
		if (activity.showLoading) {
			activity.loadingView.setState(LoadingView.HIDE);
		} else {
			activity.loadingView.setState(LoadingView.NO_NETWORK);
		}

		// A page title replaces the bar text, hides the right button and places the middle layout
		// between titleL and titleR.
		if (!TextUtils.isEmpty(view.getTitle())) {
			activity.titleView.setText(view.getTitle());
			activity.rightTitleButton.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.titleMiddleLayout
					.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.titleL);
			params.addRule(RelativeLayout.LEFT_OF, R.id.titleR);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
								String failingUrl) {
		activity.showLoading = false;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Any SSL error cancels the load, and super is not called.
		handler.cancel();
	}
}
