/*
 * Timer task that calls show on the given toast each time the timer runs it.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask4 extends TimerTask {

	final Toast toast;
	final StyleHome29 home;

	ToastShowTask4(StyleHome29 styleHome29, Toast toast) {
		this.home = styleHome29;
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.show();
	}

}
