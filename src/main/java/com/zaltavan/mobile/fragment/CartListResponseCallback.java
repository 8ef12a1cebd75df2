/*
 * Reports the outcome of a cart-list request to the fragment's handler. On success it sends the
 * list given at construction as what 13. On failure it sends the exception as what 14. Other
 * result types send nothing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class CartListResponseCallback implements ResultCallback {
    final ArrayList cartList;
    final CartFragment fragment;

    CartListResponseCallback(CartFragment cartFragment, ArrayList arrayList) {
        this.fragment = cartFragment;
        this.cartList = arrayList;
    }

    @Override
    public void onResult(CommandResult commandResult) {
        switch (commandResult.getResultType()) {
            case Success:
                Message message = new Message();
                // The command's own result is not read, so the handler receives the same list
                // object that was passed to the constructor.
                message.obj = this.cartList;
                message.what = 13;
                this.fragment.handler.sendMessage(message);
                return;
            case Failed:
                Message message2 = new Message();
                message2.obj = commandResult.getException();
                message2.what = 14;
                this.fragment.handler.sendMessage(message2);
                return;
            default:
                return;
        }
    }
}
