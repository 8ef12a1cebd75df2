/*
 * Runs the Alipay PayTask on a prepared order string and posts the returned result string to the
 * activity's handler as message 21.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AllOrdersPayRunnable implements Runnable {
	final AllOrdersActivity activity;
	final String orderInfo;
	
	AllOrdersPayRunnable(AllOrdersActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		String result = payTask.pay(orderInfo, true);
		Message msg = new Message();
		msg.what = 21;
		// The raw result string travels as msg.obj, so the handler's case 21 must cast it back to
		// String.
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
