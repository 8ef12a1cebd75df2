/*
 * Takes the phone number and context from the owning CallOrderDialog to open the dialer.
 * ACTION_DIAL only fills in the number, so no call starts without the user.
 */
package com.zaltavan.mobile.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 电话下单：打开拨号界面拨打对话框里的电话，并关闭对话框
 */
class CallOrderCallListener implements View.OnClickListener {
	final CallOrderDialog dialog;

	CallOrderCallListener(CallOrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialog.phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}
}
