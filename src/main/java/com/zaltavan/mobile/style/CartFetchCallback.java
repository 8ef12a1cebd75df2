/*
 * Relays a cart request's outcome to home.cartHandler as a Message. On Success it forwards the
 * list given at construction with what 1, on Failed it forwards the response's exception with what
 * 2, and any other result type sends nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class CartFetchCallback implements ResultCallback {

	final StyleHome5 home;
	final ArrayList list;
	
	CartFetchCallback(StyleHome5 home, ArrayList list) {
		this.home = home;
		this.list = list;
	}

	@Override
	public void onResult(CommandResult response) {
		// 得到请求返回的结果,并对结果实施相应处理
		ResultType resultType = response
				.getResultType();
		switch (resultType) {
		case Success: {
			Message msg = new Message();
			// The list is the one captured when the callback was built, not data read from the
			// response.
			msg.obj = list;
			msg.what = 1;
			home.cartHandler.sendMessage(msg);
			break;
		}

		case Failed: {
			Message msg = new Message();
			msg.obj = response.getException();
			msg.what = 2;
			home.cartHandler.sendMessage(msg);
			break;
		}
		default:
			break;
		}
	}
}
