/*
 * Dialog button listener whose click does nothing, leaving the outcome entirely to the dialog's
 * own behavior.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final SearchOrdersActivity activity;

    EmptyDialogListener(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
