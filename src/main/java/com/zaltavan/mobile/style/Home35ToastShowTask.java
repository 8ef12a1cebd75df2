/*
 * Timer task that calls show on its toast each time the timer runs it, so a repeating schedule
 * keeps showing the same toast until the timer is cancelled.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class Home35ToastShowTask extends TimerTask
{

    final StyleHome35 home;
    final Toast toast;

    Home35ToastShowTask(StyleHome35 owner, Toast toast1)
    {
        home = owner;
        toast = toast1;
    }

    @Override
    public void run()
    {
        toast.show();
    }
}
