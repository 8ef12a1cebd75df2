/*
 * Tapping the client payment row asks the confirm-orders activity to select the client payment
 * layout as its method.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class ClientPaymentClickListener implements View.OnClickListener {
	final MobileConfirmOrdersActivity activity;

	ClientPaymentClickListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPayment(R.id.payment_client_layout);
	}
}
