/*
 * Forwards a comment request's outcome to the fragment's handler. Success posts the result list as
 * message 0, and failure posts the exception as message 1, the codes NegativeHandler reads. There
 * is no null check, so fragment.handler must exist before results arrive.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

/**
 * 评论-差评ResultCallback
 * 
 */
class NegativeResultCallback implements ResultCallback {
	
	private final CommentNegativeFragment fragment;

	NegativeResultCallback(CommentNegativeFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * @see ResultCallback#onResult(CommandResult)
	 */
	@Override
	public void onResult(CommandResult result) {
		ResultType type = result.getResultType();
		switch (type) {
			case Success: {
				Message msg = new Message();
					msg.obj = (ArrayList) result.getResult();
					msg.what = 0;
					fragment.handler.sendMessage(msg);
				break;
			}
			case Failed: {
				Message msg = new Message();
				msg.obj = result.getException();
				msg.what = 1;
				fragment.handler.sendMessage(msg);
				break;
			} default: 
				break;
		}
	}

}
