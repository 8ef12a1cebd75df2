/*
 * Click handler that reloads orders by calling loadOrders on the owning OrdersCommentFragment,
 * without checking whether a request is already running.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersCommentRefreshClickListener implements View.OnClickListener {
    final OrdersCommentFragment fragment;

    OrdersCommentRefreshClickListener(OrdersCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadOrders();
    }
}
