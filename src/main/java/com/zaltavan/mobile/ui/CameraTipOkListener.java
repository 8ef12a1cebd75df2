/*
 * Click handler that only dismisses the CameraTipDialog it was created with.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

/**
 * 相机提示框“知道了”：关闭提示框
 */
class CameraTipOkListener implements View.OnClickListener {
	final CameraTipDialog dialog;

	CameraTipOkListener(CameraTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
