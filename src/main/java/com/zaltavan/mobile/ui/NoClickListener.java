/*
 * Sends the no button of ConfirmDialog2 to the callback's onCancel, and does nothing when no
 * callback is set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class NoClickListener implements View.OnClickListener {
	final ConfirmDialog2 dialog;
	
	NoClickListener(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.callback != null){
			dialog.callback.onCancel();
		}
	}
}
