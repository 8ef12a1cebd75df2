/*
 * Click listener that reloads orders by calling loadOrders on the attached OrdersSendFragment on
 * every click.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersSendReloadClickListener implements View.OnClickListener {

	final OrdersSendFragment fragment;

	OrdersSendReloadClickListener(OrdersSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrders();
		
	}

}
