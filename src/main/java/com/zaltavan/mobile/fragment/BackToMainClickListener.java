/*
 * Click handler that closes the activity hosting an OrdersAllFragment and then notifies the main
 * activity's handler.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class BackToMainClickListener implements View.OnClickListener {
    final OrdersAllFragment fragment;

    BackToMainClickListener(OrdersAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The finish comes first; sendMessage only queues, so what 0 with obj 1 is handled after
        // this click returns.
        this.fragment.getActivity().finish();
        Message msg = new Message();
        msg.obj = Integer.valueOf(1);
        msg.what = 0;
        MainActivity.getInstance().mainHandler.sendMessage(msg);
    }
}
