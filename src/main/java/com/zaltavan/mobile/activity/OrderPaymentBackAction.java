/*
 * Action-bar back button for the payment screen: it finishes the activity without setting any
 * result.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrderPaymentBackAction implements Action.PerformAction {
    final OrderPaymentActivity activity;

    OrderPaymentBackAction(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        this.activity.finish();
    }
}
