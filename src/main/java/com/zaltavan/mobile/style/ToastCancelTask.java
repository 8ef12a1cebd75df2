/*
 * Timer task that cancels the held toast and then the held Timer.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask extends TimerTask {
    final HomeStyle188 style;
    final Toast toast;
    final Timer timer;

    ToastCancelTask(HomeStyle188 style, Toast toast, Timer timer) {
        this.style = style;
        this.toast = toast;
        this.timer = timer;
    }

    @Override
    public void run() {
        toast.cancel();
        // Cancelling the timer discards any task still scheduled on it, so this task runs at most
        // once.
        timer.cancel();
    }
}
