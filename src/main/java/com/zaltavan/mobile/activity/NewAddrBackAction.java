/*
 * Action-bar back action that finishes MobileNewAddrActivity without setting a result or saving
 * the form.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class NewAddrBackAction implements PerformAction {
    final MobileNewAddrActivity activity;

    NewAddrBackAction(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void performAction(View view) {
        activity.finish();
    }
}
