/*
 * Click handler that asks the adapter's cartActionCallback to act on an item, passing a screen
 * anchor and mode 1 when createdAt exceeds category, otherwise null and mode 2.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

class ShowPopupClickListener implements View.OnClickListener {

    final ScanReslutAdapter adapter;
    final OrderItem item;

    ShowPopupClickListener(final ScanReslutAdapter adapter, final OrderItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        if (item.getCreatedAt() > item.getCategory()) {
            final int[] array = new int[2];
            view.getLocationInWindow(array);
            // The anchor sits one view height above the view: a window position of (40, 500) with
            // a height of 120 gives {40, 380}.
            final int n = array[1] - view.getHeight();
            if (adapter.cartActionCallback != null) {
                adapter.cartActionCallback.onCartAction(item.getSerial(), new int[]{array[0], n}, item, 1);
            }
        } else if (adapter.cartActionCallback != null) {
            adapter.cartActionCallback.onCartAction(item.getSerial(), null, item, 2);
        }
    }
}
