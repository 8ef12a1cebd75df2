package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;
import com.zaltavan.mobile.ui.WaitDialogManager;

/**
 * On the "确认" button (the dialog's no view, see CartDeleteDialog2.setYesAndNoText), confirms receipt of the order and shows the wait dialog until the reply arrives.
 */
class DeliveryDialogCallback implements DeleteConfirmCallback {
    final MobileOrderByDetailedActivity activity;

    DeliveryDialogCallback(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNo() {
        activity.confirmOrder(activity.orderId);
        WaitDialogManager.show(activity);
    }

    @Override
    public void onYes() {

    }
}
