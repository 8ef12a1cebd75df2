package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;
import com.zaltavan.mobile.ui.OrderCancelOptionDialog;

/**
 * On "是" (shown on the no view), shows the activity's shared cancel option dialog. The dialog is created once and
 * reports to activity.handler.
 */
class CancelOrderWithTitleCallback implements DeleteConfirmCallback {

    final CancelOrderWithTitleClickListener owner;

    CancelOrderWithTitleCallback(final CancelOrderWithTitleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNo() {
        if (owner.activity.cancelOptionDialog==null){
            owner.activity.cancelOptionDialog = new OrderCancelOptionDialog(owner.activity,owner.activity.handler);
        }
        owner.activity.cancelOptionDialog.show();
    }

    /**
     * Declining the prompt does nothing.
     */
    @Override
    public void onYes() {

    }
}
