/*
 * Turns the result of an order-list request into a message for the activity's handler, so the
 * outcome is acted on there rather than here. Success sends the result list under code 32, failure
 * sends the exception under code 1, and any other result type sends nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class AllOrdersCallback implements ResultCallback {
    final AllOrdersActivity activity;

    AllOrdersCallback(AllOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final CommandResult result) {
        ResultType type = result.getResultType();
        Message msg = null;
        switch (type) {
            case Success:
                msg = new Message();
                msg.obj = (ArrayList) result.getResult();
                msg.what = 32;
                activity.handler.sendMessage(msg);
                break;
            case Failed:
                msg = new Message();
                msg.obj = result.getException();
                msg.what = 1;
                activity.handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
