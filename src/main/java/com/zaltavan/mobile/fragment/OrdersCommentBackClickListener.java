/*
 * Click handler that finishes the activity of an OrdersCommentFragment and then queues what 0, obj
 * 1 on the main activity's handler.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class OrdersCommentBackClickListener implements View.OnClickListener {
    final OrdersCommentFragment fragment;

    OrdersCommentBackClickListener(OrdersCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
        Message msg = new Message();
        // The int 1 autoboxes to an Integer, the same object type the all-orders back listener
        // sends.
        msg.obj = 1;
        msg.what = 0;
        MainActivity.getInstance().mainHandler.sendMessage(msg);
    }
}
