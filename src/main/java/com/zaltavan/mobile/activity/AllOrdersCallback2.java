/*
 * Relays a request's outcome to AllOrdersActivity's handler so the result is processed on the
 * handler's thread. A success posts the result payload with what 10, and a failure posts the
 * exception with what 1.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

class AllOrdersCallback2 implements ResultCallback {
    final AllOrdersActivity activity;
    
    AllOrdersCallback2(AllOrdersActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(CommandResult result) {
        Message m;
        ResultType type = result.getResultType();
        // Result types other than Success and Failed fall through without posting a message, so
        // the activity receives nothing for them.
        switch (type) {
            case Success:
                m = new Message();
                m.obj = result.getResult();
                m.what = 10;
                activity.handler.sendMessage(m);
                break;
            case Failed:
                m = new Message();
                m.obj = result.getException();
                m.what = 1;
                activity.handler.sendMessage(m);
                break;
        }
    }
}
