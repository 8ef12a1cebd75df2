/*
 * Drives a once-per-second countdown that keeps the voice-code control hidden and unclickable
 * until it runs out. startCountdown seeds the counter and posts the first tick. Each tick
 * decrements it, mirrors it into the app's list offset, updates the waiting text and posts the
 * next tick; a tick that finds zero restores the voice control.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;

public class AuthCodeCountdownHandler extends Handler{
	final MobileConfirmIdentityActivity activity;
	public int countdown = 0;
	private boolean repeating = true;

	public AuthCodeCountdownHandler(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Zero is checked before decrementing, so a start from 60 shows 59 down to 0 and restores
		// the controls one tick later, about 61 seconds after start.
		if (countdown == 0) {
			activity.voiceLinear.setVisibility(View.VISIBLE);
			activity.voiceText.setClickable(true);
			activity.voiceDaoLinear.setVisibility(View.GONE);
			activity.voiceDaoText.setText("");
			return;
		}
		countdown--;
		ZaltaVanApp.getInstance().setListOffset(countdown);
		activity.voiceLinear.setVisibility(View.GONE);
		activity.voiceText.setClickable(false);
		activity.voiceDaoLinear.setVisibility(View.VISIBLE);
		activity.voiceDaoText.setText(countdown + "s后可再次获取");

		if (repeating) {
			scheduleTick(1000);
		}
	}

	public void startCountdown(int i) {
		repeating = true;
		countdown = i;
		scheduleTick(1000);
		activity.voiceLinear.setVisibility(View.GONE);
		activity.voiceText.setClickable(false);
		activity.voiceDaoLinear.setVisibility(View.VISIBLE);
		activity.voiceDaoText.setText(countdown + "s后可再次获取");
		// Only a start value of exactly 60 sends the code request; other values just restart the
		// timer.
		if (i == 60) {
			activity.requestSmsCode(activity.phoneNumber, activity.voiceType);
		}
	}

	public void scheduleTick(long delayMillis) {
		// Dropping any pending what-0 message first keeps a single tick in flight, so restarting
		// does not make it count faster.
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
