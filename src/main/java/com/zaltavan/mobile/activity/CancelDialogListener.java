/*
 * Dialog button handler for CaptureActivity that only dismisses the dialog. Which button was
 * pressed is ignored, and no scanning state changes here.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CancelDialogListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
