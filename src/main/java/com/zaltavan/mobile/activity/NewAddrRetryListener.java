/*
 * Dialog button listener that starts deleting the address being edited. It reads activity.address,
 * which must be non-null when the button is pressed.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class NewAddrRetryListener implements
        android.content.DialogInterface.OnClickListener {

    final MobileNewAddrActivity activity;

    NewAddrRetryListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void onClick(DialogInterface dialog, int i) {
        activity.deleteAddress(activity.address.getCouponId());
    }
}
