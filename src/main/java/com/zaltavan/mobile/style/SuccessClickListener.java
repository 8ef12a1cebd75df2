/*
 * On each tap, sends the empty message 4 to the success style's handler, which does the work.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class SuccessClickListener implements View.OnClickListener{
    final SuccessStyle curr;

    SuccessClickListener(SuccessStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    curr.handler.sendEmptyMessage(4);
}}
