/*
 * Completes registration once the automatic login answers, reaching the activity through the
 * RegisterHandler that created it. Code 257 closes the dialog, starts the activity's receiver,
 * syncs user data, shows a success message and returns RESULT_OK with a home_new_coupon extra.
 * Code 258 shows a failure message but still returns RESULT_OK, with an empty Intent. Both cases
 * close the screen.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

class RegisterLoginHandler extends Handler {
    final RegisterHandler registerHandler;

    RegisterLoginHandler(RegisterHandler registerHandler) {
        this.registerHandler = registerHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 257:
                WaitDialogManager.dismiss(registerHandler.activity);
                registerHandler.activity.initReceiver();
                registerHandler.activity.syncUserData();
                registerHandler.activity.showLongToastRes(R.string.register_sucess);

                Intent intent = new Intent();
                intent.putExtra("home_new_coupon", "home_new_coupon");
                registerHandler.activity.setResult(Activity.RESULT_OK, intent);
                registerHandler.activity.finish();
                // The stored token secret changes only from "false" to "true"; an empty, null or
                // any other value is left as it is.
                if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getTokenSecret()) && "false".equals(ZaltaVanApp.getInstance().getTokenSecret())) {
                    ZaltaVanApp.getInstance().setTokenSecret("true");
                }
                break;
            case 258:
                WaitDialogManager.dismiss(registerHandler.activity);
                registerHandler.activity.showLongToastRes(R.string.register_failed);

                registerHandler.activity.setResult(Activity.RESULT_OK, new Intent());

                registerHandler.activity.finish();
                break;
            default:
                break;
        }
    }
}
