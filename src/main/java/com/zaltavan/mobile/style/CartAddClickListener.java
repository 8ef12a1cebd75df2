/*
 * Click handler for the enabled add button that reports an add request to the style's
 * CartActionCallback, with op code 1 or 2.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

class CartAddClickListener implements View.OnClickListener {
    final ProductItemStyle    itemStyle;
    final OrderItem product;

    CartAddClickListener(ProductItemStyle style, OrderItem item) {
        itemStyle = style;
        product = item;
    }

    @Override
    public void onClick(View v) {
        // add action
        if (Integer.valueOf(product.getTime()).intValue() > product
                .getCategory()) {

            // Reached when getTime, parsed as an integer, is greater than getCategory; a
            // non-numeric getTime makes Integer.valueOf throw NumberFormatException.
            int[] location = new int[2];
            v.getLocationInWindow(location);

            // the animation output position is end in the
            // top of current view
            location[1] -= v.getHeight();
            // Op 1 carries the button's window position, raised by its height, so the callback can
            // start an animation there; e.g. a button at y=500 with height 40 gives y=460.
            if (itemStyle.getListener() != null) {
                itemStyle.getListener().onCartAction(product.getSerial(),
                        location, product, 1);
            }
        } else {
            // Op 2 is sent with no location once getCategory has reached getTime; both branches do
            // nothing when no listener is set.
            if (itemStyle.getListener() != null) {
                itemStyle.getListener().onCartAction(
                        product.getSerial(),
                        null,
                        product,
                        2);
            }
        }
    }
}
