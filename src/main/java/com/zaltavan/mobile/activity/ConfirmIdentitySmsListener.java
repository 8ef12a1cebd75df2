/*
 * Relays the SMS code request's outcome to the activity's handler: what 0 with the String payload
 * on success, what 1 with the exception on failure, nothing for other result types.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ConfirmIdentitySmsListener implements ResultCallback {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentitySmsListener(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(CommandResult result) {
		switch (result.getResultType()) {
		case Success:
			Message msg = new Message();
			msg.what = 0;
			msg.obj = (String)result.getResult();
			activity.handler.sendMessage(msg);
			break;
		case Failed:
			Message msgF = new Message();
			msgF.obj = result.getException();
			msgF.what = 1;
			activity.handler.sendMessage(msgF);
			break;
		default:
			break;
		}
	}

}
