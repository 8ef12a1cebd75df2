/*
 * Action-bar back action for ScoreListActivity. Performing it finishes the activity; the passed
 * view is not used.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ScoreListBackAction implements Action.PerformAction {
    final ScoreListActivity activity;
    
    ScoreListBackAction(ScoreListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
