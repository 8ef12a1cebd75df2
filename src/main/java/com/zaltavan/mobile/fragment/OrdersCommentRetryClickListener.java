/*
 * Click handler for retrying a load. It calls the OrdersCommentFragment's loadOrders with no other
 * state change.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersCommentRetryClickListener implements View.OnClickListener {
    final OrdersCommentFragment fragment;

    OrdersCommentRetryClickListener(OrdersCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadOrders();
    }
}
