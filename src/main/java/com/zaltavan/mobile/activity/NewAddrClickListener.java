package com.zaltavan.mobile.activity;

import android.view.View;

class NewAddrClickListener implements View.OnClickListener {
    final MobileNewAddrActivity activity;

    NewAddrClickListener(MobileNewAddrActivity mobilenewaddractivity) {
        super();
        activity = mobilenewaddractivity;
    }

    public void onClick(View view) {
        activity.initReceiver();
    }
}
