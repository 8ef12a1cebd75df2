/*
 * Tapping the WeChat payment row asks the confirm-orders activity to select the weixin payment
 * layout.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class WeixinPaymentClickListener implements View.OnClickListener {
	final MobileConfirmOrdersActivity activity;

	WeixinPaymentClickListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPayment(R.id.payment_weixin_layout);
	}
}
