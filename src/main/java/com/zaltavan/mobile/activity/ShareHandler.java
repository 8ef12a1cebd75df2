/*
 * Handler for the share screen that reads the message code but takes no action for any message.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {

    final ShareActivity activity;

    ShareHandler(ShareActivity o) {
        activity = o;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int i = msg.what;
    }
}
