/*
 * Sends the action-bar back tap of the address editor to the activity's discard prompt.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

/**
 * Action-bar back of the address editor: asks before discarding, like the back key.
 */
class BackActionListener implements Action.PerformAction {
    final AddrCreateActivity activity;

    BackActionListener(AddrCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        // The activity decides whether anything is discarded; this listener only forwards the tap.
        activity.confirmDiscard();
    }
}
