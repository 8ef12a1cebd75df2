/*
 * Reloads the cart on tap by passing the fragment's current cart items to its fetchCartList
 * method.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class CartRefreshClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartRefreshClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.fetchCartList(this.fragment.cartItems);
    }
}
