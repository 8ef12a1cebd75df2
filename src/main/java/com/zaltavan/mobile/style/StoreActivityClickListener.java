/*
 * Shows a store's promotion dialog when its activity row is tapped, keyed by the tag of the
 * group's first item. The dialog is created once and cached in style.cartPage, so later taps reuse
 * it and pass the current group's tag to showWithTitle.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.ui.CartPromDialog;

class StoreActivityClickListener implements android.view.View.OnClickListener {

    final CartStoreStyle style;
    final CartGroup store;

    StoreActivityClickListener(CartStoreStyle cartStoreStyle, CartGroup group) {
        style = cartStoreStyle;
        store = group;
    }

    @Override
    public void onClick(View v) {
        // A null or empty item list makes the tap do nothing.
        if (store.getItemList() != null && store.getItemList().size() > 0) {
            if (style.cartPage == null)
                style.cartPage = new CartPromDialog(style.getContext(), store.getItemList().get(0).getTag());
            style.cartPage.showWithTitle(store.getItemList().get(0).getTag(), "\u5E97 \u94FA \u6D3B \u52A8");
        }
    }
}
