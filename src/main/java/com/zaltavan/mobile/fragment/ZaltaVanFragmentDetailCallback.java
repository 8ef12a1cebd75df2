/*
 * Forwards a request result to ZaltaVanFragment's handler. Success sends what 3 with the result
 * object, failure sends what 4 with the exception, and any other result type sends nothing.
 * Posting through the handler moves the handling onto the thread of the looper the handler was
 * bound to.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ZaltaVanFragmentDetailCallback implements ResultCallback {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentDetailCallback(ZaltaVanFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
        case Success:
            Message msg = new Message();
            msg.obj = result.getResult();
            msg.what = 3;
            fragment.handler.sendMessage(msg);
            break;
        case Failed:
            msg = new Message();
            msg.obj = result.getException();
            msg.what = 4;
            fragment.handler.sendMessage(msg);
            break;
        default:
            break;
        }

        return;
    }

}
