/*
 * Dialog button listener that calls the activity's closeWebPage for any button, ignoring which one
 * was pressed.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class GameWebDialogListener implements DialogInterface.OnClickListener {
	final GameWebActivity activity;

	GameWebDialogListener(GameWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeWebPage();
	}
}
