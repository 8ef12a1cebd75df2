/*
 * Action-bar action that closes FullcutPromActivity by calling finish when tapped.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class FullcutPromBackAction implements Action.PerformAction {

    final FullcutPromActivity activity;

    FullcutPromBackAction(FullcutPromActivity activity) {
        this.activity = activity;
    }
    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
