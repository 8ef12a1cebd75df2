package com.zaltavan.mobile.activity;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    /**
     * The confirm-receipt button: asks first, then confirms receipt of the current order.
     */
    OrderRefreshClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReceiveNotice();
    }
}
