/*
 * Retry handler for the full-cut page's loading view.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Retry on the full-cut page's loading view: requests the product list again.
 */
class FullCutLoadingListener implements View.OnClickListener {

    final FullCutActivity activity;

    FullCutLoadingListener(FullCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts the product list request again.
        activity.loadProducts(true);
    }
}
