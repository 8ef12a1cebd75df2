/*
 * Opens the product detail screen for the third product of the tapped row, passing its name as
 * SKU_ID and skuType 2.
 */
package com.zaltavan.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.model.Product;

import java.util.List;

class ProductClickListener implements View.OnClickListener {
	final ShopListAdapter adapter;

	public ProductClickListener(ShopListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	final int position;

	@Override
	public void onClick(View v) {
		Order order = (Order) adapter.items.get(position);
		List<Product> promotionList = order.getPromotionList();

		// Reads index 2 and also stores it as the adapter's thirdItem, so the row must hold at
		// least three products.
		adapter.thirdItem = promotionList.get(2);

		Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
		intent.putExtra("SKU_ID", adapter.thirdItem.getName());
		intent.putExtra("skuType", 2L);
		adapter.context.startActivity(intent);
	}
}
