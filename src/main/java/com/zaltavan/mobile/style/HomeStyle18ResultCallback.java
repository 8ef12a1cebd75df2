/*
 * Turns a request result into a message on the style's handler42. Success posts code 1 with the
 * list given at construction, failure posts code 2 with the result's exception, and any other
 * result type posts nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class HomeStyle18ResultCallback implements ResultCallback {

    final HomeStyle18 style;
    final ArrayList list;

    HomeStyle18ResultCallback(HomeStyle18 style, ArrayList list) {
        this.style = style;
        this.list = list;
    }

    @Override
    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
            case Success:
                Message message = new Message();
                // The success message carries the list passed at construction; nothing is read
                // from the result on success.
                message.obj = this.list;
                message.what = 1;
                style.handler42.sendMessage(message);
                return;
            case Failed:
                Message msg = new Message();
                // Sending through the handler moves the handling to the handler's own thread,
                // whatever thread delivers this result.
                msg.obj = result.getException();
                msg.what = 2;
                style.handler42.sendMessage(msg);
                return;
            default:
                return;
        }
    }
}
