/*
 * Click handler for a row's return button that passes the holder's returnApply view and the row
 * position to the adapter's OnOrderButtonClickListener. It reads the listener at click time, so a
 * listener set after the row was built still receives taps.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

class ReturnApplyClickListener implements View.OnClickListener {
    final OrdersListAdapter adapter;
    final OrderItemHolder holder;
    final int position;

    ReturnApplyClickListener(OrdersListAdapter adapter, OrderItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null)
            adapter.clickListener.onButtonClick(this.holder.returnApply,
                    this.position);
    }
}
