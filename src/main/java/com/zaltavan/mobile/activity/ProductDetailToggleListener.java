/*
 * Implements BooleanCallback for the product detail screen with an empty onResult, so the value is
 * ignored.
 */
package com.zaltavan.mobile.activity;

class ProductDetailToggleListener implements com.zaltavan.mobile.ui.BooleanCallback {
	final ProductDetailActivity activity;

	ProductDetailToggleListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onResult(Boolean value) {
	}
}
