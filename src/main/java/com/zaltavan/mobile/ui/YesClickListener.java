/*
 * Sends the yes button of ConfirmDialog2 to the callback's onResult with the dialog's confirmed
 * value, and does nothing when no callback is set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class YesClickListener implements View.OnClickListener {
	final ConfirmDialog2 dialog;
	
	YesClickListener(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.callback != null){
			dialog.callback.onResult(dialog.confirmed);
		}
	}
}
