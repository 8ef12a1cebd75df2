/*
 * Turns a tap on a cart store row into a handler message carrying the store id, so the style's
 * handler does the work rather than the listener.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.CartGroup;

class CartStoreClickListener2 implements View.OnClickListener{
    final CartStoreStyle cartStyle;
    final CartGroup cartItem;

    CartStoreClickListener2(CartStoreStyle cartStyle, CartGroup cartItem) {
        this.cartStyle = cartStyle;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
    Message msg = new Message();
    msg.obj = cartItem.getStoreId();
    // The message code depends on the store's current selection: 57 when it is selected, 56 when
    // it is not.
    if (cartItem.isSelected()) {
        msg.what = 57;
    } else {
        msg.what = 56;
    }
    cartStyle.getHandler().sendMessage(msg);
}}
