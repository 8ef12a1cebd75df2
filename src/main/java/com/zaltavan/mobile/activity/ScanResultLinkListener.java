/*
 * On a dialog button press, dismisses the dialog and opens QRCodeWebActivity with the scanned text
 * under the extra key URL; which button was pressed is not checked.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ScanResultLinkListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    ScanResultLinkListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it does not stay open when the web screen starts.
        dialog.dismiss();
        Intent intent = new Intent(this.activity, (Class<?>) QRCodeWebActivity.class);
        intent.putExtra("URL", this.activity.resultText);
        this.activity.startActivity(intent);
    }
}
