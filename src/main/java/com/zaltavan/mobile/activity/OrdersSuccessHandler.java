/*
 * Applies order success screen updates on the handler's thread. Message 3 sets the success text
 * from a String payload. Message 4 expands the list adapter and redraws it, but only if the
 * adapter exists yet.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

class OrdersSuccessHandler extends Handler {

    final MobileOrdersSuccessActivity activity;

    OrdersSuccessHandler(MobileOrdersSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                String text = (String) msg.obj;
                activity.saveOrdersSuccessText.setText(text);
                break;
            case 4:
                if (activity.adapter != null) {
                    activity.adapter.setExpanded(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
