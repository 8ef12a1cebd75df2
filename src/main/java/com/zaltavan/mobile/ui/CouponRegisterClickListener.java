/*
 * Forwards a tap on the register text to the dialog's callback, which must already be set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class CouponRegisterClickListener implements View.OnClickListener {
	final CoupleCouponDialog owner;
	
	CouponRegisterClickListener(CoupleCouponDialog owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.callback.onRegister();
	}
}
