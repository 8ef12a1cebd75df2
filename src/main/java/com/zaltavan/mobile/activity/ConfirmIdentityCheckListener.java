/*
 * Relays the code-check request's outcome to the activity's handler. Success sends what 2 with the
 * Boolean result, failure sends what 3 with the exception, and other result types send nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ConfirmIdentityCheckListener implements ResultCallback {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentityCheckListener(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(CommandResult result) {
		switch (result.getResultType()) {
			case Success:
				Message msg = new Message();
				msg.what = 2;
				msg.obj = (Boolean) result.getResult();
				activity.handler.sendMessage(msg);
				break;
			case Failed:
				Message msgFailed = new Message();
				msgFailed.obj = result.getException();
				msgFailed.what = 3;
				activity.handler.sendMessage(msgFailed);
				break;
			default:
				break;
		}
	}

}
