/*
 * Forwards a request result to activity.handler. Success posts what=5 with the result, which
 * OrderDetailHandler casts to Boolean before showing a success toast, reloading the order and
 * setting RESULT_OK. Failed posts what=1 with the exception. Other result types send no message.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class OrderSubmitCallback implements ResultCallback {

    final MobileOrderByDetailedActivity activity;

    OrderSubmitCallback(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {

        ResultType resultType = result.getResultType();
        switch (resultType){
            case Success:{
                Message msg = new Message();
                msg.obj = result.getResult();
                msg.what = 5;
                activity.handler.sendMessage(msg);
                break;
            }
            case Failed:{
                Message msg = new Message();
                msg.obj = result.getException();
                msg.what = 1;
                activity.handler.sendMessage(msg);
                break;
            }
        }
    }
}
