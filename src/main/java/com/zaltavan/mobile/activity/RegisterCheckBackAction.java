/*
 * Action-bar action that finishes the registration check activity when performed, setting no
 * result itself.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class RegisterCheckBackAction implements PerformAction {
    final RegisterCheckActivity activity;

    RegisterCheckBackAction(RegisterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
