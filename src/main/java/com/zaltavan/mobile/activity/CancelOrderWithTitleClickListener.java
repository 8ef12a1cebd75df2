/*
 * Shows a fresh cancel-order confirmation on each click, titled 提示 with 是/否 buttons and wired to
 * CancelOrderWithTitleCallback. That callback's onNo opens the activity's shared
 * OrderCancelOptionDialog, creating it only if the activity has none yet.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.CartDeleteDialog2;

class CancelOrderWithTitleClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    CancelOrderWithTitleClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CartDeleteDialog2 deleteDialog = new CartDeleteDialog2(activity);
        deleteDialog.setCallback(new CancelOrderWithTitleCallback(this));
        deleteDialog.setTipsAndInfo("提示", activity.getResources().getString(R.string.orders_cancel_is));
        deleteDialog.setYesAndNoText("是", "否");
        deleteDialog.show();
    }
}
