/*
 * Answers a two-choice dialog: yes finishes the confirm-orders activity, and no does nothing,
 * leaving the screen open.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;

class ConfirmOrdersFinishCallback implements DeleteConfirmCallback {
	final MobileConfirmOrdersActivity activity;

	ConfirmOrdersFinishCallback(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNo() {

	}

	@Override
	public void onYes() {
		activity.finish();
	}

}
