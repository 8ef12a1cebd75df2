/*
 * Refresh button listener; each click asks the fragment to load orders again through loadOrders().
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersPayRefreshClickListener implements View.OnClickListener {
	final OrdersPayFragment fragment;

	OrdersPayRefreshClickListener(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrders();
	}
}
