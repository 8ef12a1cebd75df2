/*
 * Action bar action that dismisses the order detail screen by calling finish on the activity it
 * was built with.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrderDetailCloseAction implements Action.PerformAction {

    final MobileOrderByDetailedActivity activity;

    OrderDetailCloseAction(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }

}
