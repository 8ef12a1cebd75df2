/*
 * Runs the Alipay payment for a prepared order string, blocking until it returns, and hands the
 * raw result to the activity's handler as message 21 for parsing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final MobileConfirmOrdersActivity activity;
	final String orderInfo;

	PayRunnable(MobileConfirmOrdersActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口
		String result = alipay.pay(orderInfo, true);

		Message message = new Message();
		message.what = 21;
		message.obj = result;
		activity.handler.sendMessage(message);
	}
}
