/*
 * Click handler that reloads by calling loadOrders on the owning OrdersAllFragment, with no check
 * of the requesting flag.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersAllRefreshClickListener implements View.OnClickListener {
    final OrdersAllFragment fragment;

    OrdersAllRefreshClickListener(OrdersAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadOrders();
    }
}
