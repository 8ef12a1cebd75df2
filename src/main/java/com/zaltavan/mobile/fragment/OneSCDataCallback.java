/*
 * Turns the result of a list request into a message for the fragment's handler. Success posts the
 * result list as code 2 and failure posts its exception as code 3; these are the codes
 * OneSCHandler uses to show the list or a load error. Other result types post nothing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class OneSCDataCallback implements ResultCallback {
	final OneSCFragment fragment;

	OneSCDataCallback(OneSCFragment OneSCFragment) {
		fragment = OneSCFragment;
	}

	@Override
	public void onResult(CommandResult paramCommandResult) {
		switch (paramCommandResult.getResultType()) {
		default:
			break;
		case Success:
			Message localMessage2 = new Message();
			localMessage2.obj = ((ArrayList) paramCommandResult.getResult());
			localMessage2.what = 2;
			fragment.handler.sendMessage(localMessage2);
			break;
		case Failed:
			Message localMessage1 = new Message();
			localMessage1.obj = paramCommandResult.getException();
			localMessage1.what = 3;
			fragment.handler.sendMessage(localMessage1);
			break;
		}
	}
}
