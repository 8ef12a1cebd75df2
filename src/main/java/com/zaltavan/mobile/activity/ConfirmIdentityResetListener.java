/*
 * Relays the identity submit request's outcome to the activity's handler as what 4 with the
 * Boolean result on success, or what 5 with the exception on failure; other result types send
 * nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ConfirmIdentityResetListener implements ResultCallback {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentityResetListener(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(CommandResult result) {
		switch (result.getResultType()) {
			case Success:
				Message msg = new Message();
				msg.what = 4;
				msg.obj = (Boolean) result.getResult();
				activity.handler.sendMessage(msg);
				break;
			case Failed:
				Message msgF = new Message();
				msgF.obj = result.getException();
				msgF.what = 5;
				activity.handler.sendMessage(msgF);
				break;
			default:
				break;
		}
	}
}
