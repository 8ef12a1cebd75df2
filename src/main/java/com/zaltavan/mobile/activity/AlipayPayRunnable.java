/*
 * Runs the blocking Alipay PayTask.pay call with the stored order string on whatever thread runs
 * it, then hands the raw result string to the activity's handler23 as message what 0.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final OrderPaymentActivity activity;
    final String payInfo;

    AlipayPayRunnable(OrderPaymentActivity activity, String str) {
        this.activity = activity;
        this.payInfo = str;
    }

    @Override
    public void run() {
        String result = new PayTask(this.activity).pay(this.payInfo, true);
        Message message = new Message();
        message.what = 0;
        message.obj = result;
        this.activity.handler23.sendMessage(message);
    }
}
