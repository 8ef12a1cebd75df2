/*
 * Passes a Now tap to onUpdateClicked with the download base path, which queues, ignores or
 * installs depending on downloadState.
 */
package com.zaltavan.mobile.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.View;

class UpdateNowClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	final String apkPath;
	
	UpdateNowClickListener(UpdateDialog dialog, String path) {
		this.dialog = dialog;
		this.apkPath = path;
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	public void onClick(View v) {
		this.dialog.onUpdateClicked(apkPath);
	}
}
