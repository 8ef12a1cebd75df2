/*
 * Implements GeoDoneCallback for the product detail screen with an empty onDone, so completion is
 * ignored.
 */
package com.zaltavan.mobile.activity;

class ProductDetailDismissListener implements com.zaltavan.mobile.ui.GeoDoneCallback {
	final ProductDetailActivity activity;

	ProductDetailDismissListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onDone() {
	}
}
