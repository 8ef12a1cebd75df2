/*
 * Answers a two-choice dialog: no opens the all-orders screen, while yes starts payment, but only
 * once submitted order data exists.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class ConfirmOrdersCouponCallback implements DeleteConfirmCallback {
	final MobileConfirmOrdersActivity activity;

	ConfirmOrdersCouponCallback(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNo() {
		// 跳转全部订单
		activity.gotoOrdersAll();
	}

	@Override
	public void onYes() {
		if (activity.orderCartData != null) {
			activity.startPay();
		}
	}
}
