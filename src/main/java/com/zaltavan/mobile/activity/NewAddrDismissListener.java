package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class NewAddrDismissListener implements
        android.content.DialogInterface.OnClickListener {
    final MobileNewAddrActivity activity;

    NewAddrDismissListener(MobileNewAddrActivity mobilenewaddractivity) {
        super();
        activity = mobilenewaddractivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
