/*
 * The action-bar back action of the coupon page, which closes the activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class CouponAllBackAction implements Action.PerformAction {
    final CouponAllActivity activity;

    CouponAllBackAction(CouponAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        // Closes the coupon page without other cleanup.
        this.activity.finish();
    }
}
