/*
 * On success, sends the command result to the cart fragment's handler as what 0 with arg1 set to
 * 2; failed and other results send nothing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class CartUpdateResponseCallback implements ResultCallback {
    final CartFragment fragment;

    CartUpdateResponseCallback(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onResult(CommandResult commandResult) {
        switch (commandResult.getResultType()) {
            case Success:
                Message message = new Message();
                message.what = 0;
                message.obj = commandResult.getResult();
                // The handler gets both what and arg1, so a change to either must be matched in
                // the fragment's message handling.
                message.arg1 = 2;
                this.fragment.handler.sendMessage(message);
                return;
            default:
                return;
        }
    }
}
