/*
 * Click handler for the decrease button that forwards a removal request to the style's callback,
 * with no serial and no location.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.OrderItem;

class CartDeduceClickListener implements View.OnClickListener {
    final ProductItemStyle    itemStyle;
    final OrderItem product;

    CartDeduceClickListener(ProductItemStyle style, OrderItem item) {
        itemStyle = style;
        product = item;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored.
        if (itemStyle.getListener() != null) {
            // -1 decreases the count, 0 when the last one would be removed
            int actionOp = -1;
            // A count of 1 gives 0 here and so op 0; a count of 3 gives op -1.
            if ((product.getCategory() - 1) <= 0) {
                actionOp = 0;
            }
            itemStyle.getListener().onCartAction(null, null, product,
                    actionOp);
        }
    }

}
