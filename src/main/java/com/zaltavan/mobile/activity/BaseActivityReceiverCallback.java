/*
 * Receives screen-state events for a BaseActivity: when the screen turns on, it runs the
 * auto-login check at once. When the screen turns off or system dialogs close, it only sets
 * pendingLogin or pendingPrivacy on the activity.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.receiver.ScreenStateCallback;

class BaseActivityReceiverCallback implements ScreenStateCallback {
    final BaseActivity activity;

    BaseActivityReceiverCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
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
