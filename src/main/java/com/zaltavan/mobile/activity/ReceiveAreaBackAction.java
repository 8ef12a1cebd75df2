/*
 * Action-bar action that closes the receive-area screen by finishing its activity, setting no
 * result of its own.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ReceiveAreaBackAction implements PerformAction {
    final ReceiveAreaActivity activity;

    ReceiveAreaBackAction(ReceiveAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
