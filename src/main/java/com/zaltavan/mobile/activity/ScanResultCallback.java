/*
 * Reports a request's outcome to ScanResultActivity's handler. On success it posts the list given
 * to the constructor, not the request's own result, with what 30. On failure it posts the
 * exception with what 31.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class ScanResultCallback implements ResultCallback {
    final ScanResultActivity activity;
    /**
     * This list is captured at construction and forwarded as the success payload; the field holds
     * the reference it was given.
     */
    final ArrayList results;
    
    ScanResultCallback(ScanResultActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }
    
    @Override
    public void onResult(CommandResult result) {
        Message m;
        ResultType type = result.getResultType();
        // Any result type other than these two posts nothing.
        switch(type) {
            case Success:
            	m = new Message();
            	m.obj = results;
            	m.what = 30;
            	activity.handler.sendMessage(m);
            	break;
            case Failed:
            	m = new Message();
            	m.obj = result.getException();
            	m.what = 31;
            	activity.handler.sendMessage(m);
            	break;
        }
    }
}
