/*
 * Handles the registration outcome on the activity's thread: code 0 logs the new user in with the
 * typed password, and code 1 closes the wait dialog and shows a failure message.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.DesCipher;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String pwd;
        switch (msg.what) {
            case 0:
                //自动登录
                pwd = activity.pwdEdit.getText().toString().trim();
                // The login result goes to RegisterLoginHandler, which reaches the activity
                // through this handler; the wait dialog stays open here and that handler closes
                // it.
                UserModule2.getInstance().Login(activity.phoneNumber, DesCipher.encryptString(pwd).trim(), false, new RegisterLoginHandler(this));

                break;
            case 1:
                WaitDialogManager.dismiss(activity);
                activity.showLongToastRes(R.string.register_failed);
                break;
        }
    }
}
