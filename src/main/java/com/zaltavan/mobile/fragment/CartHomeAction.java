/*
 * Action-bar action that posts a message with what 0 and obj 0 to the main activity's handler.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.util.actionbar.Action.PerformAction;

class CartHomeAction implements PerformAction {
    final CartFragment fragment;

    CartHomeAction(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void performAction(View view) {
        // With no MainActivity instance there is no handler to receive the message, so the tap
        // does nothing.
        if (MainActivity.getInstance() != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = Integer.valueOf(0);
            MainActivity.getInstance().mainHandler.sendMessage(message);
        }
    }
}
