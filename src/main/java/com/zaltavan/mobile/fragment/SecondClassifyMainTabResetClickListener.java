/*
 * Sends a Message with what 0 and Integer payload 0 to MainActivity's mainHandler on click, the
 * same message the action-bar tab action sends. Nothing is sent when no MainActivity instance
 * exists.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class SecondClassifyMainTabResetClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyMainTabResetClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        if (MainActivity.getInstance() != null) {
            Message msg = new Message();
            // obj is set before what; the order is irrelevant because the message is sent only
            // after both are set.
            msg.obj = Integer.valueOf(0);
            msg.what = 0;
            MainActivity.getInstance().mainHandler.sendMessage(msg);
        }
    }
}
