/*
 * Forwards the outcome of an all-orders command to the activity's handler3 as a Message. On
 * success, what 30 carries the result object. On failure, what 31 carries the exception. Any other
 * result type sends nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class AllOrdersResultListener implements ResultCallback {

    final AllOrdersActivity activity;

    AllOrdersResultListener(AllOrdersActivity o) {
        activity = o;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType resultType = result.getResultType();
        switch (resultType) {
            case Success:
                Message msg = new Message();
                msg.obj = result.getResult();
                msg.what = 30;
                // sendMessage queues the message so handler3 processes it on its own looper thread
                // rather than inside this callback.
                activity.handler3.sendMessage(msg);
                break;
            case Failed:
                Message errorMessage = new Message();
                errorMessage.obj = result.getException();
                errorMessage.what = 31;
                activity.handler3.sendMessage(errorMessage);
                break;
        }
    }
}
