/*
 * Action-bar action that closes the cart by finishing the fragment's host activity, not by
 * removing only the fragment.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class CartCloseAction implements PerformAction {
    final CartFragment fragment;

    CartCloseAction(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void performAction(View view) {
        this.fragment.getActivity().finish();
    }
}
