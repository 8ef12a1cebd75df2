/*
 * Action bar action that closes the score screen by finishing its activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ScoreBackAction implements Action.PerformAction {

    final MyScoreActivity activity;

    ScoreBackAction(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }

}
