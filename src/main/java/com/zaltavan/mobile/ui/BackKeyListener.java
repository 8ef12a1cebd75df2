/*
 * Listens for dialog keys and, on a back key event with no repeat, dismisses the activity's wait
 * dialog through WaitDialogManager, which also removes its map entry.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	final Activity activity;

	BackKeyListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			WaitDialogManager.dismiss(activity);
		// Returning false lets the dialog still handle the back key itself.
		return false;
	}
}
