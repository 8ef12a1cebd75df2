/*
 * Returns to the main screen. If a MainActivity instance exists, it first sends that instance's
 * mainHandler a message with what and obj both 0. It then starts MainActivity with CLEAR_TOP,
 * which removes the activities above an existing instance, and finishes this screen.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrdersSuccessHomeAction implements Action.PerformAction {

    final MobileOrdersSuccessActivity activity;

    OrdersSuccessHomeAction(MobileOrdersSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        if (MainActivity.getInstance() != null) {
            Message msg = new Message();
            msg.obj = 0;
            msg.what = 0;
            MainActivity.getInstance().mainHandler.sendMessage(msg);
        }

        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
