/*
 * Action bar action tied to the order detail activity. Its performAction does nothing, so pressing
 * the button has no effect.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrderDetailEmptyAction implements Action.PerformAction {

    final MobileOrderByDetailedActivity activity;

    OrderDetailEmptyAction(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {

    }

}
