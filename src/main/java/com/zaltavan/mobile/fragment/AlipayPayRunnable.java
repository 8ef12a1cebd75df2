/*
 * Runs the Alipay SDK payment for one order string and posts the raw result string to the
 * fragment's handler as message 21.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	final OrdersPayFragment fragment;
	final String payOrderInfo;

	AlipayPayRunnable(OrdersPayFragment fragment, String payOrderInfo) {
		this.fragment = fragment;
		this.payOrderInfo = payOrderInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(fragment.getActivity());
		// pay() blocks until the payment flow ends, so run() must execute off the main thread.
		String result = alipay.pay(payOrderInfo, true);
		Message msg = new Message();
		msg.what = 21;
		msg.obj = result;
		fragment.handler.sendMessage(msg);
	}
}
