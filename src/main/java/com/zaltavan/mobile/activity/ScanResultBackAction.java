/*
 * Action-bar back action for ScanResultActivity that finishes the activity when performed; the
 * clicked view is ignored.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ScanResultBackAction implements Action.PerformAction {
    final ScanResultActivity activity;
    
    ScanResultBackAction(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
