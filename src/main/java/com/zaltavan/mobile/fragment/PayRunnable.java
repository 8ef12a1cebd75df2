/*
 * Runs the Alipay PayTask with a payment string and posts the raw result string to the
 * OrdersAllFragment's handler as message 21.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final OrdersAllFragment fragment;
    final String payInfo;

    PayRunnable(OrdersAllFragment arg1, String arg2) {
        this.fragment = arg1;
        this.payInfo = arg2;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(this.fragment.getActivity());
        // pay returns only after the payment flow ends, so the result is handed to the handler
        // rather than used here.
        String result = alipay.pay(this.payInfo, true);
        Message msg = new Message();
        msg.what = 21;
        msg.obj = result;
        this.fragment.handler.sendMessage(msg);
    }
}
