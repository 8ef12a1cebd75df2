package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

/**
 * Back action displayed in the logistics title bar; simply finishes the Activity.
 */
class LogisticsBackAction implements Action.PerformAction {
    final LogisticsActivity logisticsActivity;

    LogisticsBackAction(LogisticsActivity activity) {
        this.logisticsActivity = activity;
    }

    @Override
    public void performAction(View view) {
        // Only finishes the Activity. No result is set here for a caller.
        logisticsActivity.finish();
    }
}
