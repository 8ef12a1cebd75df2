/*
 * Shows the first cart item's promotion tag in the confirm-order style's shared dialog.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.ui.CartPromDialog;

class ConfirmOrderPromotionClickListener implements View.OnClickListener{
    final ConfirmOrdersProductStyle curr;

    ConfirmOrderPromotionClickListener(ConfirmOrdersProductStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    if(curr.dialog==null){
        // This reads item 0, so the group's item list must not be empty. The cached dialog may
        // have been created by the points-rule listener, so the text is passed again when it is
        // shown.
        curr.dialog = new CartPromDialog(curr.getContext(),curr.cartGroup.getItemList().get(0).getTag());
    }
    curr.dialog.showWithTitle(curr.cartGroup.getItemList().get(0).getTag(), "店 铺 活 动");
}}
