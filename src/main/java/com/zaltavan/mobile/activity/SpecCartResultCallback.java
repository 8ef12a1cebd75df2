/*
 * Only success is passed on: what 6 with the raw result, which the handler reads as an ArrayList
 * of CartGroup. Failure and every other result type are dropped. No error is shown and the wait
 * dialog is not touched.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class SpecCartResultCallback implements ResultCallback {
    final ProductSpecActivity activity;

    SpecCartResultCallback(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
            case Success:
                Message message = new Message();
                message.what = 6;
                message.obj = result.getResult();
                this.activity.handler.sendMessage(message);
                break;
            default:
                break;
        }

    }
}
