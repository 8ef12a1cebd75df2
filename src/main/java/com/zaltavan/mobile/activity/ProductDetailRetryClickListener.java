package com.zaltavan.mobile.activity;

import android.view.View;

class ProductDetailRetryClickListener implements android.view.View.OnClickListener {
	final ProductDetailActivity activity;

	ProductDetailRetryClickListener(ProductDetailActivity productdetailactivity) {
		activity = productdetailactivity;
	}

	@Override
	public void onClick(View view) {
		// Puts listState back to state 1 before reloading.
		activity.listLoadingView.setState(1);
		activity.loadProductPage();
	}
}
