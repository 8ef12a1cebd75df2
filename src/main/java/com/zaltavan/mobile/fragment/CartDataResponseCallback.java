/*
 * Forwards a request result to the cart fragment's handler, so the fragment reacts on the
 * handler's thread. Success sends the ApiResponse as what 6, and failure sends the exception as
 * what 7. Any other result type sends nothing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class CartDataResponseCallback implements ResultCallback {
    final CartFragment fragment;

    CartDataResponseCallback(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onResult(CommandResult commandResult) {
        switch (commandResult.getResultType()) {
            case Success:
                Message message = new Message();
                // The cast throws ClassCastException here if the result is not an ApiResponse.
                message.obj = (ApiResponse) commandResult.getResult();
                message.what = 6;
                this.fragment.handler.sendMessage(message);
                return;
            case Failed:
                Message message2 = new Message();
                message2.obj = commandResult.getException();
                message2.what = 7;
                this.fragment.handler.sendMessage(message2);
                return;
            default:
                return;
        }
    }
}
