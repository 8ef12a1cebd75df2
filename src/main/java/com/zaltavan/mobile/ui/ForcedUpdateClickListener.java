/*
 * Lets a tap anywhere on the update dialog's layout start or install the update, but only when the
 * dialog is a forced update.
 */
package com.zaltavan.mobile.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.View;

class ForcedUpdateClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	final String apkPath;
	
	ForcedUpdateClickListener(UpdateDialog dialog, String path) {
		this.dialog = dialog;
		this.apkPath = path;
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	public void onClick(View v) {
		if(dialog.forceUpdate){
			dialog.onUpdateClicked(apkPath);
		}
	}
}
