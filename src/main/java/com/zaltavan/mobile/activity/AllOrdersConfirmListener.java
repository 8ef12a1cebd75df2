/*
 * Dialog confirm button that starts payment for the activity's current order; with no current
 * order set, the click is ignored.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class AllOrdersConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	
	final AllOrdersActivity activity;
	
	AllOrdersConfirmListener(AllOrdersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.currentOrder != null) {
			activity.startPay();
		}
	}
}
