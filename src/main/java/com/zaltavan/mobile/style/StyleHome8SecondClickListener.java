/*
 * On each tap, sends message 0 with object 2 to the main activity's handler, exactly as the
 * main-area listener in this package does. It skips the send when no main activity instance
 * exists.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class StyleHome8SecondClickListener implements View.OnClickListener{
    final StyleHome8 home;

    StyleHome8SecondClickListener(StyleHome8 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
    if (MainActivity.getInstance() != null) {
        Message message = new Message();
        message.obj = 2;
        message.what = 0;
        MainActivity.getInstance().mainHandler.sendMessage(message);
    }
}}
