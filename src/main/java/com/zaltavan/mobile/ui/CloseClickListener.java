/*
 * Click listener that dismisses the coupon dialog it was built for.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CoupleCouponDialog owner;
	
	CloseClickListener(CoupleCouponDialog owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.dismiss();
	}
}
