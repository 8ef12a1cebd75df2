/*
 * Action bar back action that only finishes the InvoiceActivity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class InvoiceBackAction implements Action.PerformAction {
	final InvoiceActivity activity;

	InvoiceBackAction (InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performAction(View view) {
		activity.finish();
	}
}
