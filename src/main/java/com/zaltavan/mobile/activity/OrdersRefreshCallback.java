/*
 * Passes a refresh request's result to handler3 as a Message, using the same codes as a page load.
 * Success sends what 0 with the list, failure sends what 1 with the exception, and other result
 * types are dropped.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class OrdersRefreshCallback implements ResultCallback {
    final AllOrdersActivity activity;

    OrdersRefreshCallback(AllOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType resultType = result.getResultType();
        Message message;
        switch(resultType) {
        case Success:
            message = new Message();
            // This cast requires the successful result to be an ArrayList; any other type throws
            // here, and no message reaches handler3.
            message.obj = (ArrayList)result.getResult();
            message.what = 0;
            activity.handler3.sendMessage(message);
            break;
        case Failed:
            message = new Message();
            message.obj = result.getException();
            message.what = 1;
            activity.handler3.sendMessage(message);
            break;
        default:
            break;
        }
    }
}
