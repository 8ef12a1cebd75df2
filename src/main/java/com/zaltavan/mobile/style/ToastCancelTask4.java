/*
 * Timer task that cancels the given toast and then the timer running it, so that timer runs no
 * further tasks.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask4
	extends TimerTask
	{
final StyleHome5 home;
final Toast toast;
final Timer timer;


ToastCancelTask4(StyleHome5 home,Toast toast,Timer timer)
		{
			this.home = home;
			this.toast = toast;
			this.timer = timer;
		}

@Override
public void run()
		{
			toast.cancel();
			timer.cancel();
		}
	}
