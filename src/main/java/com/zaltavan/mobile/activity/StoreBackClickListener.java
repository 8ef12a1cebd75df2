/*
 * Closes the store home screen when its view is clicked.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class StoreBackClickListener implements View.OnClickListener {

    final StoreHomeActivity activity;

    StoreBackClickListener(StoreHomeActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
