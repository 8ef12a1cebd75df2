/*
 * Opens the mobile cart screen from the favorites screen with a plain startActivity, so no result
 * is returned.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class ProductFavCartClickListener implements View.OnClickListener {
	
	final ProductFavActivity activity;

	ProductFavCartClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, com.zaltavan.mobile.activity.MobileCartActivity.class);
		activity.startActivity(intent);
	}   
}
