/*
 * Builds a new CartDeleteDialog2 on each click that asks whether to cancel the order, with an
 * empty title and 是/否 buttons. CancelOrderBlankTitleCallback's onNo then opens the activity's
 * single shared OrderCancelOptionDialog, creating it on first use.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.CartDeleteDialog2;

class CancelOrderBlankTitleClickListener implements View.OnClickListener {

    final MobileOrderByDetailedActivity activity;

    CancelOrderBlankTitleClickListener(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CartDeleteDialog2 deleteDialog = new CartDeleteDialog2(activity);
        deleteDialog.setCallback(new CancelOrderBlankTitleCallback(this));
        deleteDialog.setTipsAndInfo("", activity.getResources().getString(R.string.orders_cancel_is));
        deleteDialog.setYesAndNoText("是", "否");
        deleteDialog.show();
    }
}
