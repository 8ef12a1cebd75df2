/*
 * Bridges a store search result to the activity's handler. Success sends the result map as message
 * 0, failure sends the exception as message 1, and any other result type is dropped.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.HashMap;

class StoreSearchResultCallback implements ResultCallback {
	
	final StoreSearchResultActivity activity;
	
	StoreSearchResultCallback(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(CommandResult result) {
		ResultType resultType = result.getResultType();
		switch (resultType) {
		case Success:
			// Posting through the handler moves the UI update onto the handler's thread, whatever
			// thread this callback runs on.
			Message message = new Message();
			message.obj = (HashMap<String, Object>) result
					.getResult();
			message.what = 0;
			activity.handler.sendMessage(message);
			break;
		case Failed:
			Message errorMessage = new Message();
			errorMessage.obj = result.getException();
			errorMessage.what = 1;
			activity.handler.sendMessage(errorMessage);
			break;
		default:
			break;
		}
	}
}
