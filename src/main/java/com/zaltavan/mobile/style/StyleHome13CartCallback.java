package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

/**
 * Forwards to home.cartHandler: what 1 with the cart list on success, what 2 with the error on
 * failure, and nothing for other statuses.
 */
class StyleHome13CartCallback implements ResultCallback {
	final ArrayList cartList;
	final StyleHome13 home;

	StyleHome13CartCallback(StyleHome13 stylehome13, ArrayList arraylist) {
		this.cartList = arraylist;
		this.home = stylehome13;
	}

	@Override
	public void onResult(CommandResult commandrequest) {
		switch (commandrequest.getResultType()) {
		case Failed:
			Message message1 = new Message();
			message1.obj = commandrequest.getException();
			message1.what = 2;
			home.cartHandler.sendMessage(message1);
			break;
		case Success:
			Message message = new Message();
			message.obj = cartList;
			message.what = 1;
			home.cartHandler.sendMessage(message);
			break;
		default:
			break;
		}
	}
}
