/*
 * Action bar action that closes the settings screen by calling finish on the activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class SettingsBackAction implements Action.PerformAction {

    final MobileYWSettingsActivity activity;

    SettingsBackAction(MobileYWSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }

}
