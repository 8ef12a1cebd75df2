package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

/**
 * Passes the result to uiHandler as message 0. Success carries the list given at construction,
 * failure carries the exception, and other result types send nothing.
 */
class ProductFavResultCallback implements ResultCallback {
	
	final ProductFavActivity activity;
	final ArrayList list;

	ProductFavResultCallback(ProductFavActivity productFavActivity, ArrayList cartList) {
		activity = productFavActivity;
		list = cartList;
	}

	@Override
	public void onResult(CommandResult result) {
		ResultType resultType = result.getResultType();
		switch (resultType) {

		case Success:  
			Message message = new Message();
			message.obj = list;
			message.what = 0;
			activity.uiHandler.sendMessage(message);
			break;

		case Failed: 
			Message errorMessage = new Message();
			errorMessage.obj = result.getException();
			errorMessage.what = 0;
			activity.uiHandler.sendMessage(errorMessage);
			break;
		}
	}
}
