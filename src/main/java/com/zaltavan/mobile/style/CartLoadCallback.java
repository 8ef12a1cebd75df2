/*
 * Passes the outcome of a cart load to StyleHome30's handler as a message. Success posts what=1
 * with the list given at construction, Failed posts what=2 with the result's exception, and any
 * other result type posts nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class CartLoadCallback implements ResultCallback {

	final ArrayList cartList;
	final StyleHome30 home;

	CartLoadCallback(StyleHome30 styleHome30, ArrayList cList) {
		this.home = styleHome30;
		cartList = cList;
	}

	@Override
	public void onResult(CommandResult result) {
		ResultType resultType = result.getResultType();
		switch (resultType) {
		case Success: {
			Message message = new Message();
			// The list sent is the one handed to the constructor; nothing is read from result
			// here.
			message.obj = cartList;
			message.what = 1;
			home.handler.sendMessage(message);
			break;
		}
		case Failed: {

			Message message = new Message();
			message.obj = result.getException();
			message.what = 2;
			home.handler.sendMessage(message);
			break;
		}
		default:
			break;
		}

	}

}
