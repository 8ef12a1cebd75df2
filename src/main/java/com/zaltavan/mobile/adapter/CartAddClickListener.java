/*
 * Handles clicks on a product row's add button and reports them to the adapter's
 * CartActionCallback. When getCreatedAt() exceeds getCategory(), it sends type 1 with the button's
 * window position; otherwise it sends type 2 with no location.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

class CartAddClickListener implements View.OnClickListener {
    final ProductAdapter2 adapter;
    final OrderItem product;

    CartAddClickListener(final ProductAdapter2 adapter, final OrderItem product) {
        super();
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(final View v) {
        if (product.getCreatedAt() > product.getCategory()) {
            //location just above the button
            final int location[] = new int[2];
            v.getLocationInWindow(location);
            // getLocationInWindow fills in the top-left corner, so subtracting the view's height
            // moves y up by one button. For example, y 800 with height 60 becomes 740.
            location[1] -= v.getHeight();
            // cartListener is read at click time, so a callback set after binding still receives
            // the click; while it is null the click is dropped.
            if (adapter.cartListener != null) {
                adapter.cartListener.onCartAction(product.getSerial(), location, product, (1));
            }
        } else {

            if (adapter.cartListener != null) {
                adapter.cartListener.onCartAction(product.getSerial(), null, product, (2));
            }
        }
    }
}
