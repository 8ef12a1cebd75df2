/*
 * Action-bar action that finishes the registration phone activity when performed, setting no
 * result itself.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class RegisterPhoneBackAction implements PerformAction {
    final RegisterPhoneActivity activity;

    RegisterPhoneBackAction(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
