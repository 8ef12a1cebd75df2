/*
 * Callback that CallbackClickListener invokes with the OrderItem bound to a clicked view.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.model.OrderItem;

public interface OnProductActionListener {
    void onProductAction(OrderItem item);
}
