/*
 * Action bar action that leaves the payment selection screen by finishing its activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class SelectPaymentBackAction implements Action.PerformAction {

    final MobileSelectPaymentActivity activity;

    SelectPaymentBackAction(MobileSelectPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
