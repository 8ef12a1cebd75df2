/*
 * Action-bar back button for the orders list: it finishes the activity without setting a result.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrdersAllBackAction implements Action.PerformAction {
    final OrdersAllActivity activity;

    OrdersAllBackAction(OrdersAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        this.activity.finish();
    }
}
