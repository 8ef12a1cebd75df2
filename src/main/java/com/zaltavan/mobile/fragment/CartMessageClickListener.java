/*
 * On tap, posts a message with what 0 and obj 1 to the main activity's handler: the same what
 * value the home actions use, but with obj 1 instead of 0.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class CartMessageClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartMessageClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.obj = Integer.valueOf(1);
        message.what = 0;
        MainActivity.getInstance().mainHandler.sendMessage(message);
    }
}
