/*
 * On confirmation, retries payment through pay() only if the fragment still holds an orderInfo.
 * Declining does nothing.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class OrdersAllReloadCallback implements DeleteConfirmCallback {
    final OrdersAllFragment fragment;

    OrdersAllReloadCallback(OrdersAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onYes() {
        if(this.fragment.orderInfo != null) {
            this.fragment.pay();
        }

    }

    @Override
    public void onNo() {
    }
}
