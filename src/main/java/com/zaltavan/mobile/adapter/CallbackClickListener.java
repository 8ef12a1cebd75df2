/*
 * Click handler bound to one OrderItem that forwards it to the adapter's productActionListener,
 * reading that field at click time so a listener set after binding still receives the item.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

class CallbackClickListener implements View.OnClickListener {

    final ScanReslutAdapter adapter;
    final OrderItem item;

    CallbackClickListener(final ScanReslutAdapter adapter, final OrderItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // With no listener set, the click is ignored.
        if (adapter.productActionListener != null) {
            adapter.productActionListener.onProductAction(item);
        }
    }
}
