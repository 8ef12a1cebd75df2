/*
 * Forwards a click on the delete dialog's cancel button to the dialog's DeleteListener, and does
 * nothing when no listener is set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CartDeleteDialog dialog;

	CancelClickListener(CartDeleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.deleteListener!=null)
		{
			dialog.deleteListener.onCancel();
		}
	}
}
