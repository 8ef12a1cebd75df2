/*
 * Screen-state callback for a BaseFragmentActivity: screen on runs checkAutoLogin at once, while
 * screen off and closed system dialogs only set the pendingLogin and pendingPrivacy flags.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.receiver.ScreenStateCallback;

class BaseFragmentReceiverCallback implements ScreenStateCallback {
    final BaseFragmentActivity activity;

    BaseFragmentReceiverCallback(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public void onScreenOn() {
        this.activity.checkAutoLogin();
    }

    @Override
    public void onScreenOff() {
        this.activity.pendingLogin = true;
    }

    @Override
    public void onSystemDialogsClosed() {
        this.activity.pendingPrivacy = true;
    }
}
