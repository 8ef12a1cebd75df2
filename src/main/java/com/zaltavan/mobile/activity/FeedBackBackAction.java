package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class FeedBackBackAction implements PerformAction {
    final MobileFeedBackActivity activity;

    FeedBackBackAction(MobileFeedBackActivity mobilefeedbackactivity) {
        super();
        activity = mobilefeedbackactivity;
    }

    public void performAction(View view) {
        activity.finish();
    }
}
