/*
 * Action-bar action that closes FullCutActivity by calling finish when tapped.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class FullCutBackAction implements Action.PerformAction {

    /**
     * The activity supplied at construction; it is the only one this action ever finishes.
     */
    final FullCutActivity activity;

    FullCutBackAction(FullCutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
