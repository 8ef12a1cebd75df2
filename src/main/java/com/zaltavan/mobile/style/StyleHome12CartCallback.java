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

	StyleHome12CartCallback(StyleHome12 styleHome12, ArrayList cartList) {
		this.cartList = cartList;
		home = styleHome12;
	}

	@Override
	public void onResult(CommandResult result) {
		ResultType resultType = result.getResultType();
		switch (resultType) {
		case Success:
			Message message = new Message();
			message.obj = cartList;
			message.what = 1;
			home.resultHandler.sendMessage(message);
			break;
		case Failed:
			Message errorMessage = new Message();
			errorMessage.obj = result.getException();
			errorMessage.what = 2;
			home.resultHandler.sendMessage(errorMessage);
			break;
		default:
			break;
		}
	}
}
