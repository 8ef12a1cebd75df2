package com.zaltavan.mobile.fragment;

import android.view.View;

class OrdersCommentRefreshClickListener implements View.OnClickListener {
    final OrdersCommentFragment fragment;

    OrdersCommentRefreshClickListener(OrdersCommentFragment arg1) {
        this.fragment = arg1;
    }

    @Override
    public void onClick(View v) {
        // Same call as retry, with no check of the requesting flag.
        this.fragment.loadOrders();
    }
}
