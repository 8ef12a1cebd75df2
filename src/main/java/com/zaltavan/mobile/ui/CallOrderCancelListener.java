/*
 * Closes the call-order dialog when its cancel view is tapped.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class CallOrderCancelListener implements View.OnClickListener {
	final CallOrderDialog dialog;
	CallOrderCancelListener(CallOrderDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
