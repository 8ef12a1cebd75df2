/*
 * Passes a confirm-order result to the spec screen's handler. Success sends what 4 with the
 * ApiResponse, which opens the confirm-orders screen. Failure sends what 5 with the exception,
 * which is shown as a network error. Other result types send nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class ConfirmOrderResultCallback implements ResultCallback {
    final ProductSpecActivity activity;

    ConfirmOrderResultCallback(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onResult(CommandResult result) {
        Message message = null;
        ResultType resultType = result.getResultType();
        // Sending a Message moves the UI work onto the handler's thread instead of doing it inside
        // this callback.
        switch (resultType) {
            case Success:
                message = new Message();
                message.obj = (ApiResponse) result.getResult();
                message.what = 4;
                this.activity.handler.sendMessage(message);
                break;
            case Failed:
                message = new Message();
                message.obj = result.getException();
                message.what = 5;
                this.activity.handler.sendMessage(message);
        }

    }

}
