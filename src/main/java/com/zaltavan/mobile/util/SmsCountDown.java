/*
 * Counts down on a Handler bound to the main looper, so each tick updates the button on the UI
 * thread; start changes the button directly and belongs on the UI thread too. start and the ticks
 * share the countdown field, and every tick schedules the next until the field reaches 0.
 */
package com.zaltavan.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.zaltavan.mobile.R;

/**
 * 短信验证码按钮倒计时。start(60) sends the code through the listener, disables the button and
 * shows 60s, 59s ... 0s once a second; the tick after 0s re-enables it with the resend text.
 */
public class SmsCountDown extends Handler {
	private final Button button;
	private VeriCodeSendListener listener;
	public int countdown = 0;

	public SmsCountDown(Button button) {
		super(Looper.getMainLooper());
		this.button = button;
	}

	public void setListener(VeriCodeSendListener listener) {
		this.listener = listener;
	}

	public void start(int seconds) {
		countdown = seconds;
		button.setEnabled(false);
		button.setText(countdown + "s后可重发");
		// Only one tick stays queued, so a restart does not count twice as fast.
		removeMessages(0);
		sendEmptyMessageDelayed(0, 1000);
		// The code is requested after the button is disabled, so it cannot be pressed again while
		// the request starts.
		if (listener != null) {
			listener.sendCode();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Reached one tick after the text shows 0s; no further tick is queued, which ends the
		// loop.
		if (countdown == 0) {
			button.setText(button.getContext().getString(R.string.reset_check_repeat));
			button.setEnabled(true);
			return;
		}
		countdown--;
		button.setText(countdown + "s后可重发");
		sendEmptyMessageDelayed(0, 1000);
	}
}
