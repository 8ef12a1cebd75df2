/*
 * Closes the CommonTipDialog it was built with when that dialog's confirm button is clicked.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final CommonTipDialog dialog;

	DismissListener(CommonTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
