/*
 * Forwards a store data command result to the activity's handler: what 0 with the result map on
 * success and what 1 with the exception on failure. These match StoreHomeHandler's cases 0 and 1.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.HashMap;

class StoreDataListener implements ResultCallback {

    final StoreHomeActivity activity;

    StoreDataListener(StoreHomeActivity o) {
        activity = o;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType resultType = result.getResultType();
        switch (resultType) {
            case Success:
                Message msg = new Message();
                // The result must be a HashMap, or this cast throws ClassCastException inside the
                // callback.
                msg.obj = (HashMap) result.getResult();
                msg.what = 0;
                activity.handler.sendMessage(msg);
                break;
            case Failed:
                Message errorMessage = new Message();
                errorMessage.obj = result.getException();
                errorMessage.what = 1;
                activity.handler.sendMessage(errorMessage);
                break;
        }
    }
}
