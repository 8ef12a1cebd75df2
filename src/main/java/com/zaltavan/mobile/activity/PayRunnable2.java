/*
 * Runs an Alipay payment for the given order string and hands the raw result string to handler37
 * as what 21, where the payment result case parses it.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable2 implements Runnable {

    final SearchOrdersActivity activity;

    final String payInfo;

    PayRunnable2(SearchOrdersActivity o, String s) {
        activity = o;
        payInfo = s;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay waits for the payment to finish and returns its result string; the message carries
        // that string back to the handler's thread.
        String result = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 21;
        msg.obj = result;
        activity.handler37.sendMessage(msg);
    }
}
