/*
 * Turns the order-detail request result into a message on activity.handler. Success posts what=0
 * with the loaded order, which OrderDetailHandler casts to Order2 and renders. Failed posts what=1
 * with the exception, the shared failure code.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class OrderDetailLoadCallback implements ResultCallback{

    final MobileOrderByDetailedActivity activity;

    OrderDetailLoadCallback(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType resultType = result.getResultType();
        // Other result types post nothing, so neither the handler's refresh completion nor its
        // wait-dialog dismissal runs for them.
        switch (resultType){
            case Success:
                Message msg = new Message();
                msg.obj = result.getResult();
                msg.what = 0;
                activity.handler.sendMessage(msg);
                break;
            case Failed:
                msg = new Message();
                msg.obj = result.getException();
                msg.what = 1;
                activity.handler.sendMessage(msg);
                break;
        }
    }
}
