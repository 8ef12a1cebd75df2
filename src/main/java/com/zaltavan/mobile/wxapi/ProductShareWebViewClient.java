/*
 * Web view client for the product share page. It stops in-page link navigation, and after each
 * page finishes it sets the loading view and passes the product details into the page script. The
 * loading state depends on valueGoodsClicked, which a load error resets to false.
 */
package com.zaltavan.mobile.wxapi;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import com.zaltavan.mobile.ui.LoadingView;

final class ProductShareWebViewClient extends WebViewClient {
	final ProductShareActivity activity;

	ProductShareWebViewClient(ProductShareActivity activity) {
		this.activity = activity;
	}

	// 拦截页面内的链接跳转，不做加载
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops every link inside the page from loading, so the page changes only
		// through loadUrl calls made in code.
		return true;
	}

	// 页面开始加载
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	// 页面加载结束
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 点击过超值商品时状态为3，否则为2
		if (activity.valueGoodsClicked) {
			activity.loadingView.setState(LoadingView.HIDE);
		} else {
			activity.loadingView.setState(LoadingView.NO_NETWORK);
		}
		// Builds img, title, current_price, market_price and skuId from the activity's fields. On
		// a JSONException the stack trace is printed and the script still runs with the fields
		// added before the failure.
		JSONObject json = new JSONObject();
		try {
			json.put("img", activity.imageUrl);
			json.put("title", activity.title);
			json.put("current_price", activity.currentPrice);
			json.put("market_price", activity.marketPrice);
			json.put("skuId", activity.skuId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//加载JS代码，调用JS中定义的方法
		activity.webView.loadUrl("javascript:getShareProductInfo(" + json.toString() + ")");
		// The action-bar text is set to the title of the page that just finished loading.
		activity.titleAction.setActionText(activity.webView.getTitle());
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.valueGoodsClicked = false;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
