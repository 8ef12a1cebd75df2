/*
 * Loads the next page of the product list when the footer is tapped, unless a load is already
 * running.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ProductDetailRefreshClickListener implements android.view.View.OnClickListener {
	final ProductDetailActivity activity;

	ProductDetailRefreshClickListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.listLoading) {
			// Status 1 is set on the footer before loading, the same as the scroll-triggered load
			// does.
			activity.footerView.setStatus(1);
			activity.loadProductPage();
		}
	}
}
