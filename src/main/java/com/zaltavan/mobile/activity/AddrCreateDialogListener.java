package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class AddrCreateDialogListener implements DeleteConfirmCallback {
   final AddrCreateActivity activity;

    AddrCreateDialogListener(AddrCreateActivity addrcreateactivity) {
        super();
        activity = addrcreateactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
