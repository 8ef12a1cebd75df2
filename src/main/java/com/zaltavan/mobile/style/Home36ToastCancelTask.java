/*
 * Timer task that cancels its toast and then its timer. Once it runs, no other task scheduled on
 * that timer runs again.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class Home36ToastCancelTask extends TimerTask
{

    final StyleHome36 home;
    final Toast toast;
    final Timer timer;

    Home36ToastCancelTask(StyleHome36 owner, Toast toast1, Timer timer1)
    {
        home = owner;
        toast = toast1;
        timer = timer1;
    }

    @Override
    public void run()
    {
        toast.cancel();
        timer.cancel();
    }
}
