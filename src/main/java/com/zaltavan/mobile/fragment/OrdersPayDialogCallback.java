/*
 * Confirmation callback. Yes retries fragment.pay(), but only while an orderInfo is held; no does
 * nothing.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class OrdersPayDialogCallback implements DeleteConfirmCallback {
	final OrdersPayFragment fragment;

	OrdersPayDialogCallback(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNo() {
	}

	@Override
	public void onYes() {
		// 重新发起支付
		if (fragment.orderInfo != null) {
			fragment.pay();
		}
	}
}
