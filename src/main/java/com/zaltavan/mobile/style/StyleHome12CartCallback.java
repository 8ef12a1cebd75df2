package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

/**
 * Forwards a cart request result to home.resultHandler. Success sends what 1 with the cart list,
 * Failed sends what 2 with the request error, and any other status sends nothing.
 */
class StyleHome12CartCallback implements ResultCallback {
	final ArrayList cartList;
	final StyleHome12 home;

	StyleHome12CartCallback(StyleHome12 styleHome12, ArrayList arraylist) {
		this.cartList = arraylist;
		home = styleHome12;
	}

	@Override
	public void onResult(CommandResult commandrequest) {
		ResultType resulttype = commandrequest.getResultType();
		switch (resulttype) {
		case Success:
			Message message = new Message();
			message.obj = cartList;
			message.what = 1;
			home.resultHandler.sendMessage(message);
			break;
		case Failed:
			Message message1 = new Message();
			message1.obj = commandrequest.getException();
			message1.what = 2;
			home.resultHandler.sendMessage(message1);
			break;
		default:
			break;
		}
	}
}
