/*
 * Dialog button listener that ignores every click and only keeps a reference to its
 * GameWebChromeClient owner.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class GameWebAlertListener implements DialogInterface.OnClickListener {
	final GameWebChromeClient owner;

	GameWebAlertListener(GameWebChromeClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
