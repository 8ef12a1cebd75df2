/*
 * Sends a new Message with what 0 and Integer payload 2 to MainActivity's mainHandler on click.
 * Nothing is sent when MainActivity.getInstance() returns null.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class SecondClassifyMainTabClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyMainTabClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        if (MainActivity.getInstance() != null) {
            Message msg = new Message();
            msg.what = 0;
            // The payload 2 is what sets this apart from the action-bar action and the reset
            // listener, which send 0.
            msg.obj = Integer.valueOf(2);
            MainActivity.getInstance().mainHandler.sendMessage(msg);
        }
    }
}
