package com.zaltavan.mobile.activity;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    /**
     * Delegates the click to refreshOrder on the activity.
     */
    OrderRefreshClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshOrder();
    }
}
