package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class OrdersPayDialogCallback implements DeleteConfirmCallback {
	final OrdersPayFragment fragment;

	OrdersPayDialogCallback(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onRetry() {
		// 重新发起支付
		if (fragment.orderInfo != null) {
			fragment.pay();
		}
	}
}
