/*
 * Action-bar back action that only finishes the product spec screen. It sets no result before
 * closing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ProductSpecBackAction implements PerformAction {
    final ProductSpecActivity activity;

    ProductSpecBackAction(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void performAction(View view) {
        this.activity.finish();
    }
}
