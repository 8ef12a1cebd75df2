/*
 * Action-bar back action for ReturnLogisticsDetailActivity. Performing it finishes the activity;
 * the passed view is not used.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ReturnLogisticsBackAction implements Action.PerformAction {
    final ReturnLogisticsDetailActivity activity;
    
    ReturnLogisticsBackAction(ReturnLogisticsDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
