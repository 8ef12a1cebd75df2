/*
 * Turns a request result into a message for the activity's uiHandler. Success posts what 30 with
 * the items list given at construction, not data from the result. Failure posts what 31 with the
 * result's exception. Any other result type posts nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class ResponseCallback implements ResultCallback{
    final ProductDetailActivity activity;
    final ArrayList items;

    ResponseCallback(ProductDetailActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType statusType = result.getResultType();
        switch (statusType){
            case Success:
                Message msg = new Message();
                msg.obj = items;
                msg.what = 30;
                activity.uiHandler.sendMessage(msg);
                break;
            case Failed:
                msg = new Message();
                msg.obj =  result.getException();
                msg.what = 31;
                activity.uiHandler.sendMessage(msg);
                break;
        }
    }
}
