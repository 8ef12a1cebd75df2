/*
 * Retries the product list load from the loading view. Unlike the footer refresh, it starts even
 * while listLoading is set.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

class ProductDetailRetryClickListener implements android.view.View.OnClickListener {
	final ProductDetailActivity activity;

	ProductDetailRetryClickListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onClick(View view) {
		activity.listLoadingView.setState(LoadingView.LOADING);
		activity.loadProductPage();
	}
}
