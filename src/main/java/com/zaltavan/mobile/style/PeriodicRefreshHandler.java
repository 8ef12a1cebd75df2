/*
 * Drives a countdown: each message 0 updates the hour, minute and second views for the current
 * item, then posts another 0 to the home countdown handler 1000 ms later.
 */
package com.zaltavan.mobile.style;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;

class PeriodicRefreshHandler extends Handler {
	
	final StyleHome10 home;
	PeriodicRefreshHandler(StyleHome10 aHome){
		this.home=aHome;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 每隔1s循环执行
			home.updateCountdown(home.hourView,home.minuteView, home.secondView,home.currentItem,ZaltaVanApp.getInstance());
			home.countdownHandler.sendEmptyMessageDelayed(0, 1000);
			break;

		default:
			break;
		}
	}
};
