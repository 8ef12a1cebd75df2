/*
 * Click handler that calls loadOrders on the owning OrdersAllFragment. It does not set requesting
 * or change the footer first.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersAllRetryClickListener implements View.OnClickListener {
    final OrdersAllFragment fragment;

    OrdersAllRetryClickListener(OrdersAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadOrders();
    }
}
