/*
 * Timer task that shows its toast; showToast's timer repeats it every 3000 ms.
 */
package com.zaltavan.mobile.adapter;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask extends TimerTask {
	Toast toast;

	public ToastShowTask(Toast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.show();
	}
}
