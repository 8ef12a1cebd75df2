/*
 * Action bar action that closes the order detail screen by finishing its activity. It keeps no
 * state beyond the activity reference.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrderDetailBackAction implements Action.PerformAction {

    final MobileOrderByDetailedActivity activity;

    OrderDetailBackAction(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }

}
