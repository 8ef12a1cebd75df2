/*
 * Timer task for StyleHome12 that hides the given toast and cancels the given timer; the current
 * run finishes and every task still scheduled on that timer is dropped.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask2 extends TimerTask {
	final Timer timer;
	final Toast toast;
	final StyleHome12 home;

	ToastCancelTask2(StyleHome12 styleHome12, Toast toast, Timer timer) {
		this.home = styleHome12;
		this.toast = toast;
		this.timer = timer;
	}

	@Override
	public void run() {
		this.toast.cancel();
		this.timer.cancel();
	}
}
