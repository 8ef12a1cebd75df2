/*
 * Shows the invoice notes dialog from the action bar.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.CommonTipDialog;
import com.zaltavan.util.actionbar.Action;

class InvoiceHelpAction implements Action.PerformAction {
	final InvoiceActivity activity;

	InvoiceHelpAction (InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performAction(View view) {
		// The dialog is created once and kept on the activity. Its title and content are set again
		// before each show.
		if (activity.tipDialog == null) {
			activity.tipDialog = new CommonTipDialog(activity);
		}
		activity.tipDialog
				.setTitleAndContent(
						activity.getString(
								R.string.invoice_xuzhi),
						activity.getString(
								R.string.invoice_know));
		activity.tipDialog.show();
	}
}
