package com.zaltavan.mobile.activity;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    /**
     * Delegates the click to loadOrder on the activity, reloading the current order.
     */
    OrderRefreshClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrder(activity.orderId);
    }
}
