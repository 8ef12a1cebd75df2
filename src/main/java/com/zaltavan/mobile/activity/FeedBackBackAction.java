/*
 * Action-bar back action for MobileFeedBackActivity; it only finishes the activity, setting no
 * result and sending nothing to its handler.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class FeedBackBackAction implements PerformAction {
    final MobileFeedBackActivity activity;

    FeedBackBackAction(MobileFeedBackActivity mobileFeedBackActivity) {
        super();
        activity = mobileFeedBackActivity;
    }

    public void performAction(View view) {
        activity.finish();
    }
}
