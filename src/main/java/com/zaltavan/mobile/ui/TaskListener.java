/*
 * Posts a successful command result to the dialog's callbackHandler as what 0, which is the cart
 * merge step in ResultHandler. Failed or other results post nothing, so no handler step follows
 * them.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class TaskListener implements ResultCallback {
    final SpecDialog dialog;

    TaskListener(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onResult(CommandResult result) {
        switch(result.getResultType()) {
            case Success:
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result.getResult();
                this.dialog.callbackHandler.sendMessage(msg);
                return;
            default:
                break;
        }
    }
}
