/*
 * Timer task that sets RESULT_OK with an empty intent and finishes the reset password activity. It
 * runs on the Timer's own background thread.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.TimerTask;

class ResetPwFinishTask extends TimerTask {

    final MobileResetPWActivity activity;

    ResetPwFinishTask(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

}
