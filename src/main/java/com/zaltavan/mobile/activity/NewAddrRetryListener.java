package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class NewAddrRetryListener implements
        android.content.DialogInterface.OnClickListener {

    final MobileNewAddrActivity activity;

    NewAddrRetryListener(MobileNewAddrActivity mobilenewaddractivity) {
        super();
        activity = mobilenewaddractivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.deleteAddress(activity.address.getCouponId());
    }
}
