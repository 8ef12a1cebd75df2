/*
 * Action bar action that reports RESULT_OK with an empty intent to the calling screen and then
 * finishes the reset password activity.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ResetPwDoneAction implements Action.PerformAction {

    final MobileResetPWActivity activity;

    ResetPwDoneAction(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

}
