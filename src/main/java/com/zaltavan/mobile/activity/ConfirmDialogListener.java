/*
 * Sends the user back to the orders list when the dialog button it is attached to is pressed,
 * whichever button index arrives.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final OrderPaymentActivity activity;

    ConfirmDialogListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.backToOrdersAll();
    }
}
