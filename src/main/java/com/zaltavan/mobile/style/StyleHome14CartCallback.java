/*
 * Forwards a cart request result to home.handler. Success posts what 1 carrying the cartList given
 * to the constructor, Failed posts what 2 carrying the request exception, and other result types
 * post nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class StyleHome14CartCallback implements ResultCallback {
	final ArrayList cartList;
	final StyleHome14 home;

	StyleHome14CartCallback(StyleHome14 home, ArrayList cartList) {
		this.cartList = cartList;
		this.home = home;
	}

	@Override
	public void onResult(CommandResult result) {
		switch (result.getResultType()) {
		case Failed:
			Message errorMessage = new Message();
			errorMessage.obj = result.getException();
			errorMessage.what = 2;
			home.handler.sendMessage(errorMessage);
			break;
		case Success:
			Message message = new Message();
			// The list sent is the one captured at construction, not data read from the result.
			message.obj = cartList;
			message.what = 1;
			home.handler.sendMessage(message);
			break;
		default:
			break;
		}
	}
}
