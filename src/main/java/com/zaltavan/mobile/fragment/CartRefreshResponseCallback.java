/*
 * Passes a successful refresh result to the cart fragment's handler as what 100, with the command
 * result as obj. Failures and other result types send nothing, so the fragment gets no message for
 * them.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class CartRefreshResponseCallback implements ResultCallback {
    final CartFragment fragment;

    CartRefreshResponseCallback(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onResult(CommandResult commandResult) {
        switch (commandResult.getResultType()) {
            case Success:
                Message message = new Message();
                message.what = 100;
                message.obj = commandResult.getResult();
                this.fragment.handler.sendMessage(message);
                return;
            default:
                return;
        }
    }
}
