/*
 * Starts a SearchSubmitThread on every dismissal, so the stored keyword is reported after search,
 * back or outside taps alike.
 */
package com.zaltavan.mobile.ui;

import android.content.DialogInterface;

class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
	final SearchDialog dialog;
	
	SearchDialogDismissListener(SearchDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onDismiss(DialogInterface dlg) {
		SearchSubmitThread ssThread = new SearchSubmitThread(dialog);
		ssThread.start();
	}
}
