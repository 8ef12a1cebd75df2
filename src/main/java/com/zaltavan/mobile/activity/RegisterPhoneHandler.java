/*
 * Handles the phone check's outcome: code 0 opens RegisterCheckActivity for a result with request
 * code 2, passing the number under "phoneNumber", and code 1 shows the exception's message. The
 * wait dialog is dismissed after every message, whatever its code.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

class RegisterPhoneHandler extends Handler {
    final RegisterPhoneActivity activity;

    RegisterPhoneHandler(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CommandException e;
        Bundle extra;
        switch (msg.what) {
            case 0:
                String userPhone = (String) msg.obj;
                extra = new Bundle();
                extra.putString("phoneNumber", userPhone);
                activity.openActivityForResult(RegisterCheckActivity.class, extra, 2);
                break;
            case 1:
                // The failure message is expected to carry a CommandException as obj.
                e = (CommandException) msg.obj;
                activity.showShortToast(e.getMessage());
                break;
            default:
                break;
        }
        WaitDialogManager.dismiss(activity);
        super.handleMessage(msg);
    }
}
