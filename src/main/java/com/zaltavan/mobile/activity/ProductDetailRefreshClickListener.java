package com.zaltavan.mobile.activity;

import android.view.View;

class ProductDetailRefreshClickListener implements android.view.View.OnClickListener {
	final ProductDetailActivity activity;

	ProductDetailRefreshClickListener(ProductDetailActivity productdetailactivity) {
		activity = productdetailactivity;
	}

	@Override
	public void onClick(View view) {
		// Ignored while a load is running, so taps cannot start overlapping requests.
		if (!activity.listLoading) {
			activity.footerView.setStatus(1);
			activity.loadProductPage();
		}
	}
}
