/*
 * Timeout receiver for WaitDialogManager: each message carries a dialog key string, and a null key
 * is ignored.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		String key = (String) msg.obj;
		if (key != null)
			WaitDialogManager.dismissByKey(key);
	}
}
