/*
 * Sends a new Message with what 0 and Integer payload 0 to MainActivity's mainHandler when the
 * action bar action fires. Nothing is sent when MainActivity.getInstance() returns null.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.util.actionbar.Action;

class SecondClassifyMainTabAction implements Action.PerformAction {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyMainTabAction(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void performAction(View view){
        if (MainActivity.getInstance() != null) {
            Message msg = new Message();
            msg.what = 0;
            // The reset click listener sends this same payload, while the main-tab click listener
            // sends 2.
            msg.obj = Integer.valueOf(0);
            MainActivity.getInstance().mainHandler.sendMessage(msg);
        }

    }

}
