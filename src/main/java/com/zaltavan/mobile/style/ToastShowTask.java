/*
 * Timer task that calls show on the held toast each time its Timer runs it; the scheduling and the
 * stopping are left to that Timer.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask extends TimerTask {
    final Toast toast;
    final HomeStyle188 style;

    ToastShowTask(HomeStyle188 style, Toast toast) {
        this.style = style;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
