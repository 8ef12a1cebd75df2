/*
 * Timer task that hides the given toast and cancels the given timer; the current run finishes and
 * every task still scheduled on that timer is dropped.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask14 extends TimerTask {
	final StyleHome14 home;
	final Toast toast;
	final Timer timer;

	ToastCancelTask14(StyleHome14 home, Toast toast, Timer timer) {
		this.home = home;
		this.toast = toast;
		this.timer = timer;
	}

	@Override
	public void run() {
		this.toast.cancel();
		this.timer.cancel();
	}
}
