/*
 * Action-bar action for the points shopping fragment that posts a message to MainActivity's
 * mainHandler when an instance exists.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.util.actionbar.Action;

class JfHomeAction implements Action.PerformAction {

    final JFShoppingFragment fragment;

    JfHomeAction(JFShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void performAction(View view) {
        // Without a MainActivity instance, nothing is sent.
        if(MainActivity.getInstance() != null){
                Message msg = new Message();
                msg.what = 0;
                msg.obj = 0;
                MainActivity.getInstance().mainHandler.sendMessage(msg);
            }
    }
}
