/*
 * On each tap, sends message 0 with object 2 to the main activity's handler. Nothing is sent when
 * no main activity instance exists.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class StyleHome8MainClickListener implements View.OnClickListener{
    final StyleHome8 home;

    StyleHome8MainClickListener(StyleHome8 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
    if (MainActivity.getInstance() != null) {
        Message message = new Message();
        // obj holds the boxed Integer 2.
        message.obj = 2;
        message.what = 0;
        MainActivity.getInstance().mainHandler.sendMessage(message);
    }
}}
