/*
 * A TimerTask that shows the Toast it was given when its Timer fires; the StyleHome14 reference is
 * stored but never read.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask3 extends TimerTask {
    final StyleHome14 home;
    final Toast toast;

    ToastShowTask3(StyleHome14 styleHome14, Toast toast1) {
        home = styleHome14;
        toast = toast1;
    }

    @Override
    public void run() {
        toast.show();
    }
}
