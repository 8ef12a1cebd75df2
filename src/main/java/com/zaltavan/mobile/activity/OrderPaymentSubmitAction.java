/*
 * Action-bar submit button that starts the same pay method as OrderPaymentClickListener, so both
 * entry points share one payment path.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrderPaymentSubmitAction implements Action.PerformAction {
    final OrderPaymentActivity activity;

    OrderPaymentSubmitAction(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        this.activity.pay();
    }
}
