/*
 * Timer task that hides the toast and cancels the repeating show timer, ending showToast's cycle.
 */
package com.zaltavan.mobile.adapter;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

class ToastCancelTask extends TimerTask {
	Toast toast;
	Timer timer;

	public ToastCancelTask(Toast toast, Timer timer) {
		this.toast = toast;
		this.timer = timer;
	}

	@Override
	public void run() {
		toast.cancel();
		timer.cancel();
	}
}
