/*
 * Action-bar action that finishes CaptureActivity when it is performed. The view passed in is not
 * used.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class CaptureBackAction implements Action.PerformAction {
    final CaptureActivity activity;

    CaptureBackAction(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // com.zaltavan.util.actionbar.Action.PerformAction
    public void performAction(View view) {
        this.activity.finish();
    }
}
