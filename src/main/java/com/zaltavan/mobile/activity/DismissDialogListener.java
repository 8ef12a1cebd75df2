/*
 * Closes the dialog it is attached to and does nothing else, so the payment screen stays open for
 * another attempt.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final OrderPaymentActivity activity;

    DismissDialogListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
