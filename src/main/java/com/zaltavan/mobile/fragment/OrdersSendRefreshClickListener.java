/*
 * Click listener that calls loadOrders on its OrdersSendFragment every time the view is clicked.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersSendRefreshClickListener implements View.OnClickListener {

	final OrdersSendFragment fragment;

	OrdersSendRefreshClickListener(OrdersSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrders();
	}

}
