/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that cannot be
 * had here. pay() blocks like the SDK and answers in the SDK's form
 * resultStatus={..};memo={..};result={..}. It never takes money: an empty order gets 4000 (order
 * payment failed), any other order 6001 (the user cancelled). Only a test's own call to
 * answerPaidForTest(true) makes it answer 9000 (paid) with the order echoed and success="true".
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: make later pay() calls answer paid (true) or unpaid again (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * showPayLoading is ignored and no loading view ever shows, unlike the Alipay SDK when it is
     * true.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
