/*
 * Dialog button listener that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class NewAddrDismissListener implements
        android.content.DialogInterface.OnClickListener {
    final MobileNewAddrActivity activity;

    NewAddrDismissListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
