package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

/**
 * "以后再说" (no) does nothing. "继续支付" (yes) pays the order kept by handler case 513 (orderInfo), if one
 * arrived.
 */
class ReloadDialogCallback implements DeleteConfirmCallback {

    final MobileOrderByDetailedActivity activity;

    ReloadDialogCallback(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNo() {

    }

    @Override
    public void onYes() {
        if (activity.orderInfo!=null){
            activity.pay();
        }
    }
}
