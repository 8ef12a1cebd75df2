/*
 * Starts another order page load whenever its view is clicked, without checking the loading flags.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final SearchOrdersActivity activity;

    LoadMoreClickListener(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders();
    }
}
