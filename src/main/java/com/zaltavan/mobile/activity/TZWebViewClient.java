/*
 * Intercepts every link the web screen follows and handles it natively. Game URLs require login,
 * product URLs open the product screen, tel links open the dialer, and customer service links open
 * chat or login; anything else goes to HomeStyle.openLink. When the activity's URL is a game page,
 * the page is also sent the user id and a hash. On page finish, the loading view is set from the
 * activity's firstLoad flag, which onReceivedError clears.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.style.HomeStyle;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.StringUtils;

final class TZWebViewClient extends WebViewClient {
	final TZWebActivity activity;

	TZWebViewClient(TZWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(NetworkConstants.GAME2_HOST)) {
			// A logged-out user is sent to login with request code 0 instead of the game page.
			if (ZaltaVanApp.getInstance().isLoggedOut()) {
				Intent intent = new Intent(activity, MobileLoginActivity.class);
				activity.startActivityForResult(intent, 0);
			} else {
				activity.openGameWeb(url);
			}
		} else if (activity.isProductUrl(url)) {
			String productId = activity.extractProductId(url);
			// A product URL yielding an empty id is swallowed: nothing opens and the WebView stays
			// on the current page.
			if (!StringUtils.isEmpty(productId)) {
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtra("SKU_ID", productId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		} else if (url.startsWith("tel")) {
			// Example: "tel:400-123-4567" splits into "tel" and "400-123-4567", the dashes are
			// stripped, and the dialer opens with "tel:4001234567". A bare "tel" with no colon
			// does nothing.
			String[] temp = url.split(":");
			if (temp.length > 1) {
				temp[1] = temp[1].replace("-", "");
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + temp[1]));
				activity.startActivity(intent);
			}

		} else if (url.startsWith("customerservice:")) {
			if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
				Intent loginIntent = new Intent(activity, MobileLoginActivity.class);
				activity.startActivity(loginIntent);
			} else {
				activity.startCustomerChat();
			}
		} 
		else {
			HomeStyle.openLink(url,activity,"",false,false);
		}
		// Returning true for every URL means the WebView never navigates on its own; the branch
		// above decides what happens to each link.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// This tests the activity's url field, not the url being started, so it fires on every
		// page start while the screen was opened on a game host.
		if (activity.url.startsWith(NetworkConstants.GAME1_HOST)) {
			if (ZaltaVanApp.getInstance().isLoggedOut()) {
				Intent intent = new Intent(activity, MobileLoginActivity.class);
				activity.startActivityForResult(intent, 0);
			} else {
				// Calls the page's postUid function with the uid, the md5 hex of the uid plus a
				// fixed suffix, and the platform name "android".
				activity.webView
						.loadUrl("javascript:postUid('"
								+ ZaltaVanApp.getInstance().getUid()
								+ "','"
								+ ZaltaVanApp.md5Hex(ZaltaVanApp.getInstance()
										.getUid() + "SALT_PLACEHOLDER")
										+ "','android')");
			}
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// firstLoad stays true unless onReceivedError cleared it, so a load that reported an error
		// ends on the no-network view.
		if (activity.firstLoad) {
			activity.loadingView.setState(LoadingView.HIDE);
		} else {
			activity.loadingView.setState(LoadingView.NO_NETWORK);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.firstLoad = false;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
