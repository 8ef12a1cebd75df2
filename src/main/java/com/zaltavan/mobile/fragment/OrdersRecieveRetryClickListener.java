/*
 * Retry button listener with the same effect as refresh: each click calls the fragment's
 * loadOrders() again.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersRecieveRetryClickListener implements View.OnClickListener {
	final OrdersRecieveFragment fragment;

	OrdersRecieveRetryClickListener(OrdersRecieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrders();
	}
}
