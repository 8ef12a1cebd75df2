/*
 * Action-bar action that finishes the registration activity when performed, setting no result
 * itself.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class RegisterBackAction implements PerformAction {
    final RegisterActivity activity;

    RegisterBackAction(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
