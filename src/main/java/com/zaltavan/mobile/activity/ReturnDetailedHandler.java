package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the return detail screen; every message is ignored.
 */
class ReturnDetailedHandler extends Handler {
    final ReturnDetailedActivity activity;

    ReturnDetailedHandler(ReturnDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
