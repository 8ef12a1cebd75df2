/*
 * Forwards a request result to ZaltaVanFragment's handler. Success sends what 0 with the result,
 * which the handler stores as the order-count map before ending the refresh. Failure sends what 2
 * with the exception, which the handler shows as a toast. Other result types send nothing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class ZaltaVanFragmentSummaryCallback implements ResultCallback {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentSummaryCallback(ZaltaVanFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onResult(CommandResult result) {
        switch (result.getResultType()) {
        case Success:
            Message msg = new Message();
            msg.obj = result.getResult();
            msg.what = 0;
            fragment.handler.sendMessage(msg);
            break;
        case Failed:
            msg = new Message();
            msg.obj = result.getException();
            msg.what = 2;
            fragment.handler.sendMessage(msg);
            break;
        default:
            break;
        }

        return;
    }

}
