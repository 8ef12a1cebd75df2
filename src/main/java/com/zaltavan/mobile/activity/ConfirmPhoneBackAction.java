/*
 * Action-bar back action for MobileConfirmPhoneActivity. It finishes the activity without setting
 * a result of its own.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ConfirmPhoneBackAction implements PerformAction {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneBackAction(MobileConfirmPhoneActivity mobileConfirmPhoneActivity) {
        super();
        activity = mobileConfirmPhoneActivity;
    }

    public void performAction(View view) {
        activity.finish();
    }
}
