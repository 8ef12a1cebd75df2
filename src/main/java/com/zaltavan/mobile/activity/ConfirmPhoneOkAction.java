/*
 * Action-bar action that ends MobileConfirmPhoneActivity with RESULT_OK and an empty Intent, so
 * the caller sees success but receives no extras.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ConfirmPhoneOkAction implements PerformAction {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneOkAction(MobileConfirmPhoneActivity mobileConfirmPhoneActivity) {
        super();
        activity = mobileConfirmPhoneActivity;
    }

    public void performAction(View view) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
