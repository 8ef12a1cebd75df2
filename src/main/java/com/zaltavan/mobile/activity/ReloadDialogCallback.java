package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

/**
 * Confirm does nothing. Cancel applies the refreshed order kept by handler case 513, if one
 * arrived.
 */
class ReloadDialogCallback implements DeleteConfirmCallback {

    final MobileOrderByDetailedActivity activity;

    ReloadDialogCallback(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        if (activity.refreshedOrder!=null){
            activity.applyRefreshedOrder();
        }
    }
}
