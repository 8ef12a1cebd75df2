/*
 * Asks the confirm-order style's handler, with code 15, to act on the item at the stored position.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

class ConfirmOrderQuantityClickListener implements View.OnClickListener{
    final ConfirmOrdersProductStyle curr;
    final int position;

    ConfirmOrderQuantityClickListener(ConfirmOrdersProductStyle curr, int position) {
        this.curr = curr;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    Message message = new Message();
    message.what = 15;
    // arg2 carries the coupon status computed from the current group at tap time, and arg1 carries
    // the row position.
    message.arg2 = curr.getCouponStatus(curr.cartGroup);
    message.arg1 = position;
    curr.handler41.sendMessage(message);
}}
