/*
 * Answers a confirmation dialog for one order in the return list. The yes answer does nothing,
 * while the no answer posts message code 36 with the order id to the ReturnListChildStyle3
 * handler.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class ReturnListChildStyle3Callback implements DeleteConfirmCallback{
    final ReturnListChildStyle3 style;
    final Order2 order;

    ReturnListChildStyle3Callback(ReturnListChildStyle3 returnListChildStyle3, Order2
            order) {
        style = returnListChildStyle3;
        this.order = order;
    }

    @Override
    public void onYes() {

    }

    @Override
    public void onNo() {
        // A new Message is built on each call, so the same callback can be answered more than once
        // without reusing a sent message.
        Message msg1 = new Message();
        msg1.what = 36;
        msg1.obj = order.getOrderId();
        style.getHandler().sendMessage(msg1);

    }
}
