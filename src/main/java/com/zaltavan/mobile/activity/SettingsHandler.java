/*
 * Shows a toast with the zaltavan_seting_clear2 string when message 0 arrives. Any other message
 * gets only the base Handler processing.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class SettingsHandler extends Handler {

    final MobileYWSettingsActivity activity;

    SettingsHandler(MobileYWSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ZaltaVanApp.showToast(activity.getString(R.string.zaltavan_seting_clear2));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
