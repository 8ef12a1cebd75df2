/*
 * Click listener that only dismisses the OrderCancelDialog it was built for.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

	final OrderCancelDialog dialog;

	DismissClickListener2(OrderCancelDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
