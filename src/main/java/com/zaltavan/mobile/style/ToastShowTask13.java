/*
 * Timer task that calls show on the stored toast each time it runs, so a repeating schedule shows
 * it again on every run.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask13 extends TimerTask {
	final Toast toast;
	final StyleHome13 home;

	ToastShowTask13(StyleHome13 home, Toast toast) {
		this.toast = toast;
		this.home = home;
	}

	@Override
	public void run() {
		toast.show();
	}
}
