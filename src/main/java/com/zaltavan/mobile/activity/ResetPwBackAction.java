/*
 * Action bar action that leaves the reset password screen by finishing the activity, with no
 * result set.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ResetPwBackAction implements Action.PerformAction {

    final MobileResetPWActivity activity;

    ResetPwBackAction(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }

}
