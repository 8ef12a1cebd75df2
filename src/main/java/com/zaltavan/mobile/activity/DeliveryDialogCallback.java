package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;
import com.zaltavan.mobile.ui.WaitDialogManager;

/**
 * On confirm, confirms receipt of the order and shows the wait dialog until the reply arrives.
 */
class DeliveryDialogCallback implements DeleteConfirmCallback {
    final MobileOrderByDetailedActivity activity;

    DeliveryDialogCallback(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.confirmReceipt(activity.orderId);
        WaitDialogManager.show(activity);
    }

    @Override
    public void onCancel() {

    }
}
