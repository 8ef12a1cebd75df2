/*
 * Tapping the card payment row asks the confirm-orders activity to select the card payment layout.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class CardPaymentClickListener implements View.OnClickListener {
	final MobileConfirmOrdersActivity activity;

	CardPaymentClickListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectPayment(R.id.payment_card_layout);
	}
}
