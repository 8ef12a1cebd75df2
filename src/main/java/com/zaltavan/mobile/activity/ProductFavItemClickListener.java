/*
 * Opens product detail for the tapped favorite, using its name as SKU_ID and its title as PROD_ID.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Goods;

class ProductFavItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProductFavActivity activity;

	ProductFavItemClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// In edit mode taps are ignored, so a tap cannot navigate away while items are being
		// selected.
		if (!activity.editMode) {
			Intent intent = new Intent(activity,
					com.zaltavan.mobile.activity.ProductDetailActivity.class);
			intent.putExtra("SKU_ID", ((Goods) activity.cartItems.get(position)).getName());
			intent.putExtra("PROD_ID",
					((Goods) activity.cartItems.get(position)).getTitle());
			activity.startActivity(intent);
		}
	}
}
