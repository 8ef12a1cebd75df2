package com.zaltavan.mobile.activity;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.fragment.HomeNewFragment;

/**
 * Click listener for the home refresh icon.
 *
 * 若 HomeNewFragment 存在，则向其 handler 发送 what = 6 的消息。
 */
class HomeRefreshClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    HomeRefreshClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a live HomeNewFragment instance. what 6 is handled by that
        // fragment's own handler.
        if (HomeNewFragment.getInstance() != null) {
            Message msgHomeHandler = new Message();
            msgHomeHandler.what = 6;
            HomeNewFragment.getInstance().handler.sendMessage(msgHomeHandler);
        }
    }
}
