/*
 * Action-bar action that posts a message with what 0 and obj 0 to the main activity's handler, the
 * same message CartHomeAction sends.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.util.actionbar.Action.PerformAction;

class FragmentHomeAction implements PerformAction {
    final ZaltaVanFragment fragment;

    FragmentHomeAction(ZaltaVanFragment zaltaVanFragment) {
        this.fragment = zaltaVanFragment;
    }

    @Override
    public void performAction(View view) {
        // Skipped when no MainActivity instance exists, so the tap then does nothing.
        if (MainActivity.getInstance() != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = Integer.valueOf(0);
            MainActivity.getInstance().mainHandler.sendMessage(message);
        }
    }
}
