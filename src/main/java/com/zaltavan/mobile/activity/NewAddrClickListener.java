/*
 * Click listener that forwards any click to the activity's initReceiver(), whichever view was
 * clicked.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class NewAddrClickListener implements View.OnClickListener {
    final MobileNewAddrActivity activity;

    NewAddrClickListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void onClick(View view) {
        activity.initReceiver();
    }
}
