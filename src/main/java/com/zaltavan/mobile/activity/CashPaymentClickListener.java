/*
 * Tapping the cash payment row asks the confirm-orders activity to select the cash payment layout.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class CashPaymentClickListener implements View.OnClickListener {
	final MobileConfirmOrdersActivity activity;

	CashPaymentClickListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPayment(R.id.payment_cash_layout);
	}
}
