/*
 * Forwards the result of the phone check to the activity's handler. Success sends the stored phone
 * number, not the result value, under code 0; failure sends the exception under code 1; other
 * result types send nothing. The number is also printed to standard output.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class RegisterPhoneCallback implements ResultCallback {
    final RegisterPhoneActivity activity;
    /**
     * Kept so the success message carries the number the check was started with.
     */
    final String phoneNumber;

    RegisterPhoneCallback(RegisterPhoneActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResult(CommandResult result) {
        Message message = null;
        switch (result.getResultType()) {
            case Success:
                message = new Message();
                message.obj = phoneNumber;
                System.out.println(message.obj);
                message.what = 0;
                activity.handler.sendMessage(message);
                break;
            case Failed:
                message = new Message();
                message.obj = result.getException();
                message.what = 1;
                activity.handler.sendMessage(message);
                break;
            default:
                break;
        }
    }
}
