/*
 * Handler that moves a PickerView's vertical offset 2 closer to zero on each message. When the
 * offset arrives at zero it stops the scroll task and reports the selection.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

class ScrollHandler2 extends Handler {
	
	final PickerView picker;
	
	ScrollHandler2(PickerView pickerView) {
		super();
		picker = pickerView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Example: an offset of 5 goes to 3, then to 1, then snaps to 0 here.
		if (Math.abs(picker.offsetY) < 2F) {
			picker.offsetY = 0.0F;
			// Because of the null check, the selection callback fires only once, when the task is
			// cancelled.
			if (picker.scrollTask != null) {
				picker.scrollTask.cancel();
				picker.scrollTask = null;
				picker.notifySelectionChanged();
			}
		} else {
			// Dividing by the absolute value gives the sign, so negative offsets also move toward
			// zero.
			picker.offsetY = picker.offsetY
					- (picker.offsetY / Math.abs(picker.offsetY)) * 2F;
		}
		picker.invalidate();
	}
}
