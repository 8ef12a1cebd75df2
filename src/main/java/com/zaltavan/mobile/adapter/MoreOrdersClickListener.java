/*
 * Click handler for the "more" bar of an OrdersListAdapter row; it posts message code 29 to that
 * adapter's handler and does nothing when the handler is null.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

class MoreOrdersClickListener implements View.OnClickListener {
    final OrdersListAdapter adapter;

    MoreOrdersClickListener(OrdersListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.handler!=null) {
            adapter.handler.sendEmptyMessage(29);
        }
    }

}
