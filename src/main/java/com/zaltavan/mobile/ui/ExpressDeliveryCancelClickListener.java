/*
 * Closes the owning ExpressDeliveryDialog when its cancel view is clicked.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class ExpressDeliveryCancelClickListener implements View.OnClickListener {

	final ExpressDeliveryDialog dialog;
	
	ExpressDeliveryCancelClickListener(ExpressDeliveryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}


}
