/*
 * Reports a tap on an enabled cart icon to the adapter's cart callback. It sends action 1 with a
 * window position when createdAt exceeds category, and action 2 with no position otherwise.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

class AddToCartClickListener implements View.OnClickListener {
	
	final ProductGridAdapter adapter;
	final OrderItem product;
	
	AddToCartClickListener(ProductGridAdapter adapter, OrderItem product) {
		this.adapter = adapter;
		this.product = product;
	}
	
	@Override
	public void onClick(View v) {
		if (product.getCreatedAt() > product.getCategory()) {
			int[] location = new int[2];
			v.getLocationInWindow(location);

			int ly = location[1];
			int lh = v.getHeight();
			// Shifts y up by the view's height, so a view at y=800 that is 60 tall is reported at
			// y=740.
			location[1] = ly - lh;

			if(adapter.cartListener != null)
				adapter.cartListener.onCartAction(product.getSerial(), location, product, 1);
		} else {
			if(adapter.cartListener != null)
				adapter.cartListener.onCartAction(product.getSerial(), null, product, 2);
		}
	}	
}
