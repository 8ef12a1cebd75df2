/*
 * Turns the outcome of a cart list request into a Message on the dialog's callbackHandler, so the
 * result is handled on that Handler's thread and not inside this callback.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class CartListListener implements ResultCallback {
    final SpecDialog dialog;

    CartListListener(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onResult(CommandResult result) {
        ResultType type = result.getResultType();
        // Only Success and Failed post a message; any other result type is dropped.
        switch(type) {
            case Success:
                Message msg = new Message();
                // The Success payload is cast to ArrayList and sent as what 1, which ResultHandler
                // reads as the new cart group list; a failure sends the exception as what 2.
                msg.obj = ((ArrayList) result.getResult());
                msg.what = 1;
                this.dialog.callbackHandler.sendMessage(msg);
                break;
            case Failed:
                Message msg2 = new Message();
                msg2.obj = result.getException();
                msg2.what = 2;
                this.dialog.callbackHandler.sendMessage(msg2);
                break;
            default:
                break;
        }
    }
}
