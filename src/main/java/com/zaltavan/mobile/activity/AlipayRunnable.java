/*
 * Runs the Alipay PayTask with payInfo and posts the returned result string to activity.handler as
 * what=21. OrderDetailHandler then parses the trade number and status from it and chooses between
 * success, pending and failure.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    final MobileOrderByDetailedActivity activity;
    final String payInfo;

    AlipayRunnable(final MobileOrderByDetailedActivity activity, final String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 21;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
