/*
 * Timer task that hides the given toast and cancels the given timer; the current run finishes and
 * every task still scheduled on that timer is dropped.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask13 extends TimerTask {
	final Toast toast;
	final Timer timer;
	final StyleHome13 home;

	ToastCancelTask13(StyleHome13 home, Toast toast, Timer timer) {
		this.home = home;
		this.toast = toast;
		this.timer = timer;
	}

	@Override
	public void run() {
		toast.cancel();
		timer.cancel();
	}
}
