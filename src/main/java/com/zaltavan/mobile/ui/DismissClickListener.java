/*
 * Closes the CartPromDialog it was built with whenever the attached view is clicked.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CartPromDialog dialog;

	DismissClickListener(CartPromDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
