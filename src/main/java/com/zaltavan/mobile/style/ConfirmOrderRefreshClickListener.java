/*
 * Sends the empty message 22 to the confirm-order style's handler on each tap, and the handler
 * does the work.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ConfirmOrderRefreshClickListener implements View.OnClickListener{
    final ConfirmOrdersProductStyle curr;

    ConfirmOrderRefreshClickListener(ConfirmOrdersProductStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    curr.handler41.sendEmptyMessage(22);
}}
