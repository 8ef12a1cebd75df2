/*
 * Passes the result from the SKU-list request to the spec screen's handler. Success sends what 0
 * with the ArrayList, which the handler appends to orderList before closing the screen. Failure
 * sends what 1 with the exception, which dismisses the dialog and shows the error.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class SkuListResultCallback implements ResultCallback {
    final ProductSpecActivity activity;

    SkuListResultCallback(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onResult(CommandResult result) {
        Message message = null;
        ResultType resultType = result.getResultType();
        switch (resultType) {
            case Success:
                message = new Message();
                message.obj = (ArrayList) result.getResult();
                message.what = 0;
                this.activity.handler.sendMessage(message);
                break;
            case Failed:
                message = new Message();
                message.obj = result.getException();
                message.what = 1;
                this.activity.handler.sendMessage(message);
        }

    }
}
