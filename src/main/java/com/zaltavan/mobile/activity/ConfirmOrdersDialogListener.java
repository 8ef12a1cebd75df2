package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class ConfirmOrdersDialogListener implements DeleteConfirmCallback {
    final ConfirmOrdersClickListener clickListener;

    ConfirmOrdersDialogListener(ConfirmOrdersClickListener confirmordersclicklistener) {
        super();
        clickListener = confirmordersclicklistener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        clickListener.activity.finish();
    }
}
