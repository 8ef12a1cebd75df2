/*
 * Shows the store group's points rule text in the confirm-order style's shared dialog.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.ui.CartPromDialog;

class ConfirmOrderPointsRuleClickListener implements View.OnClickListener{
    final ConfirmOrdersProductStyle curr;

    ConfirmOrderPointsRuleClickListener(ConfirmOrdersProductStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    // The dialog is built once and kept on the style, where the promotion listener also uses it.
    // Each show passes the current text again.
    if(curr.dialog==null){
        curr.dialog = new CartPromDialog(curr.getContext(),curr.cartGroup.getPointsRule());
    }
    curr.dialog.showWithTitle(curr.cartGroup.getPointsRule(), "积 分 规 则");
}}
