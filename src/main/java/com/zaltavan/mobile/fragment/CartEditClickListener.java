/*
 * Toggles the cart's checked state on click: calls uncheckAllItems when allChecked is set,
 * otherwise checkSelectedItems, then sends empty message 2 to the fragment's handler in both
 * cases.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class CartEditClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartEditClickListener(CartFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    @Override
    public void onClick(View v){
        if (fragment.allChecked) {
            fragment.uncheckAllItems();
        } else {
            fragment.checkSelectedItems();
        }

        fragment.handler.sendEmptyMessage(2);
        return;
    }

}
