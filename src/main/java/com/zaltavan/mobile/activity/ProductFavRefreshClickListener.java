/*
 * Reloads the favorites list from the loading view, showing the loading state before the request
 * starts.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

class ProductFavRefreshClickListener implements View.OnClickListener {
	final ProductFavActivity activity;

	ProductFavRefreshClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void onClick(View view) {
		activity.loadingView.setState(LoadingView.LOADING);
		activity.requestFavList();
	}
}
