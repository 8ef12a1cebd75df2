/*
 * Timer task that cancels the toast and then the timer, which also discards any other tasks still
 * scheduled on that timer.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask3 extends TimerTask {

	final StyleHome29 home;
	final Timer timer;
	final Toast toast;

	ToastCancelTask3(StyleHome29 styleHome29, Toast toast, Timer timer) {
		this.home = styleHome29;
		this.toast = toast;
		this.timer = timer;
	}

	@Override
	public void run() {
		toast.cancel();
		timer.cancel();
	}

}
