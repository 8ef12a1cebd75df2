/*
 * Closes the favorites screen by finishing its activity when the action bar's back action is
 * performed.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ProductFavBackClickListener implements PerformAction {
	
	final ProductFavActivity activity;

	ProductFavBackClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void performAction(View view) {
		activity.finish();
	}
}
