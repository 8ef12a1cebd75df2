/*
 * Confirmation-dialog callback for AddrCreateActivity: answering yes closes the activity, and
 * answering no leaves it open and unchanged.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class AddrCreateDialogListener implements DeleteConfirmCallback {
   final AddrCreateActivity activity;

    AddrCreateDialogListener(AddrCreateActivity addrCreateActivity) {
        super();
        activity = addrCreateActivity;
    }

    @Override
    public void onNo() {
    }

    @Override
    public void onYes() {
        activity.finish();
    }
}
