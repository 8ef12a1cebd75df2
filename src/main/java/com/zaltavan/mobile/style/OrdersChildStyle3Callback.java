/*
 * Answers a confirmation dialog for one order. The yes answer does nothing, while the no answer
 * posts message code 36 to the OrdersChildStyle3 handler.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class OrdersChildStyle3Callback implements DeleteConfirmCallback {
    final OrdersChildStyle3 style;
    final Order2 order;

    OrdersChildStyle3Callback(OrdersChildStyle3 style, Order2 order) {
        this.style = style;
        this.order = order;
    }

    @Override
    public void onYes() {
    }

    @Override
    public void onNo() {
        // A fresh Message is built on each call, and its obj carries only the order id string, not
        // the Order2 itself.
        Message msg = new Message();
        msg.what = 36;
        msg.obj = order.getOrderId();
        style.getHandler().sendMessage(msg);
    }
}
