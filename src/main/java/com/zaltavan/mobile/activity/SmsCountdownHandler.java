/*
 * Runs the once-per-second countdown on the SMS code button, keeping it disabled and showing the
 * seconds left while mirroring each value into the app's list position. When a tick finds the
 * counter at zero it re-enables the button with the resend text and logs a statistics event.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class SmsCountdownHandler extends Handler {
	final MobileConfirmIdentityActivity activity;
	public int countdown = 0;
	private boolean repeating = true;

	public SmsCountdownHandler(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (countdown == 0) {
			activity.getYzmButton.setText(activity.getString(R.string.reset_check_repeat));
			activity.getYzmButton.setEnabled(true);
			StatService.onEvent(activity, "1000", activity.getString(R.string.login_check_repeat), 1);
			return;
		}
		countdown--;
		ZaltaVanApp.getInstance().setListPosition(countdown);
		activity.getYzmButton.setText(countdown + "s后可重发");
		if (repeating) {
			scheduleTick(1000);
		}
	}

	public void startCountdown(int i) {
		repeating = true;
		countdown = i;
		scheduleTick(1000);
		activity.getYzmButton.setEnabled(false);
		activity.getYzmButton.setText(countdown + "s后可重发");
		// A code is requested only when canResend is false and the start value is 60; canResend is
		// then cleared in every case, so a later start at 60 requests again.
		if (!activity.canResend) {
			// 发送验证码
			if (i == 60) {
				activity.requestSmsCode(activity.phoneNumber, activity.smsType);
			}
		}
		activity.canResend = false;
	}

	public void scheduleTick(long delayMillis) {
		// Dropping any pending what-0 message first keeps a single tick in flight, so a restart
		// does not double the rate.
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
