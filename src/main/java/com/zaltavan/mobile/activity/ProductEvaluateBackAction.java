/*
 * Action bar action that leaves the product evaluation screen by finishing the activity, without
 * setting any result.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ProductEvaluateBackAction implements Action.PerformAction {

    final MobileProductEvaluateActivity activity;

    ProductEvaluateBackAction(MobileProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.finish();
    }
}
