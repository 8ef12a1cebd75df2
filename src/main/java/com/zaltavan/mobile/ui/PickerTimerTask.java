/*
 * Timer task that posts an empty message to the given Handler on each tick. The work this triggers
 * therefore runs on the handler's thread, not on the timer thread.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;

import java.util.TimerTask;

class PickerTimerTask extends TimerTask {

	final PickerView picker;
	Handler handler;
	
	public PickerTimerTask(PickerView pickerView, Handler handler) {
		super();
		this.picker = pickerView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
