/*
 * Listens for the system-dialogs-closed broadcast while CaptureActivity runs. When the reason is
 * homekey or recentapps, it restores the flash toggle icon and hint text and sets vibrate and
 * playBeep back to true. With playBeep true, the next FlashToggleListener click turns the torch
 * on.
 */
package com.zaltavan.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;

class HomeKeyReceiver extends BroadcastReceiver {
    private final String homeKeyReason = "homekey";
    private final String recentAppsReason = "recentapps";
    private final String reasonKey = "reason";
    final CaptureActivity activity;

    HomeKeyReceiver(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra("reason");
            // A broadcast with no reason extra, or with any other reason, changes nothing.
            if (reason != null) {
                if (reason.equals("homekey")) {
                    this.activity.flashToggle.setBackgroundResource(R.drawable.zxing_deng1);
                    this.activity.flashText.setVisibility(View.VISIBLE);
                    this.activity.vibrate = true;
                    this.activity.playBeep = true;
                }
                if (reason.equals("recentapps")) {
                    this.activity.flashToggle.setBackgroundResource(R.drawable.zxing_deng1);
                    this.activity.flashText.setVisibility(View.VISIBLE);
                    this.activity.vibrate = true;
                    this.activity.playBeep = true;
                }
            }
        }
    }
}
