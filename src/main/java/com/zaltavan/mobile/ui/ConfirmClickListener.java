/*
 * Passes the dialog's current confirmed flag to its DeleteListener when the confirm button is
 * clicked. A listener must be set before the click.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final CartDeleteDialog dialog;

	ConfirmClickListener(CartDeleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.deleteListener.onResult(dialog.confirmed);
	}
}
