/*
 * Retry button for the payment failure dialog. It starts payment again only when the activity
 * still holds an order from an earlier payment request.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class RetryPayDialogListener implements DialogInterface.OnClickListener {

    final SearchOrdersActivity activity;

    RetryPayDialogListener(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.store != null) {
            activity.startPay();
        }
    }
}
