/*
 * Runs the same one-second main-looper countdown as the SMS version, but swaps two rows instead of
 * disabling a button. start and the ticks share countdown, and showCount is the one place that
 * puts the views into the waiting state.
 */
package com.zaltavan.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 语音验证码倒计时。While counting, the "get voice code" row is hidden and the countdown row
 * shows "Ns后可再次获取"; at 0 the get row comes back.
 */
public class VoiceCountDown extends Handler {
	private final LinearLayout getLayout;
	private final LinearLayout countLayout;
	private final TextView getText;
	private final TextView countText;
	private VeriCodeSendListener listener;
	public int countdown = 0;

	public VoiceCountDown(LinearLayout getLayout, LinearLayout countLayout, TextView getText,
			TextView countText) {
		super(Looper.getMainLooper());
		this.getLayout = getLayout;
		this.countLayout = countLayout;
		this.getText = getText;
		this.countText = countText;
	}

	public void setListener(VeriCodeSendListener listener) {
		this.listener = listener;
	}

	public void start(int seconds) {
		countdown = seconds;
		showCount();
		// Dropping a pending tick keeps a restart from running two countdowns at once.
		removeMessages(0);
		sendEmptyMessageDelayed(0, 1000);
		if (listener != null) {
			listener.sendCode();
		}
	}

	private void showCount() {
		getLayout.setVisibility(View.GONE);
		// The get text stops taking clicks while hidden, so a new request cannot start
		// mid-countdown.
		getText.setClickable(false);
		countLayout.setVisibility(View.VISIBLE);
		countText.setText(countdown + "s后可再次获取");
	}

	@Override
	public void handleMessage(Message msg) {
		// One tick after 0s is shown, the rows swap back and no tick is queued, ending the loop.
		if (countdown == 0) {
			getLayout.setVisibility(View.VISIBLE);
			getText.setClickable(true);
			countLayout.setVisibility(View.GONE);
			countText.setText("");
			return;
		}
		countdown--;
		showCount();
		sendEmptyMessageDelayed(0, 1000);
	}
}
