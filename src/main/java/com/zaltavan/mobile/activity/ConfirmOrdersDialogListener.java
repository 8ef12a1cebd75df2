/*
 * Dialog callback for the confirm-order prompt: yes finishes the MobileConfirmOrdersActivity
 * reached through the owning click listener, and no changes nothing.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class ConfirmOrdersDialogListener implements DeleteConfirmCallback {
    final ConfirmOrdersClickListener clickListener;

    ConfirmOrdersDialogListener(ConfirmOrdersClickListener confirmOrdersClickListener) {
        super();
        clickListener = confirmOrdersClickListener;
    }

    @Override
    public void onNo() {

    }

    @Override
    public void onYes() {
        clickListener.activity.finish();
    }
}
