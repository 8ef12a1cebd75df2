package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ConfirmPhoneOkAction implements PerformAction {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneOkAction(MobileConfirmPhoneActivity mobileconfirmphoneactivity) {
        super();
        activity = mobileconfirmphoneactivity;
    }

    public void performAction(View view) {
        activity.setResult(-1, new Intent());
        activity.finish();
    }
}
