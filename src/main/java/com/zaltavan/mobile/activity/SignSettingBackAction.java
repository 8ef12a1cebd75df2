/*
 * Action bar action that closes the sign settings screen when performed.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class SignSettingBackAction implements Action.PerformAction {

    final SignSettingActivity activity;

    SignSettingBackAction(SignSettingActivity o) {
        activity = o;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
