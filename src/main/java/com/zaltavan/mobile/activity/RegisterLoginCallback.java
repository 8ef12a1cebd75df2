/*
 * Forwards a registration request's result to the activity's handler. Success sends the result
 * value, cast to String, under code 0, and failure sends the exception under code 1; other result
 * types send nothing. The cast throws if the success value is not a String, and the value is also
 * printed to standard output.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class RegisterLoginCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterLoginCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {
        Message message = null;
        switch (result.getResultType()) {
            case Success:
                message = new Message();
                message.obj = (String) result.getResult();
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
