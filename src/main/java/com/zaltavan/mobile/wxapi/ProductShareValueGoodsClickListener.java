/*
 * On click, loads the value-goods page in the activity's web view and sets valueGoodsClicked, so
 * the web view client hides the loading view.
 */
package com.zaltavan.mobile.wxapi;

import android.view.View;

class ProductShareValueGoodsClickListener implements View.OnClickListener {
	final ProductShareActivity activity;

	ProductShareValueGoodsClickListener(ProductShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.loadUrl("https://wechat.store.example/appwxshare/valuegoods.html");
		activity.valueGoodsClicked = true;

	}
}
