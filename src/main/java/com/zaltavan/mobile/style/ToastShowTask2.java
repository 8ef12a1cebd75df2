/*
 * Timer task for StyleHome12 that calls show on the stored toast each time it runs, so a repeating
 * schedule shows it again on every run.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask2 extends TimerTask {
	final Toast toast;
	final StyleHome12 home;

	ToastShowTask2(StyleHome12 styleHome12, Toast toast) {
		this.home = styleHome12;
		this.toast = toast;
	}

	@Override
	public void run() {
		this.toast.show();
	}
}
