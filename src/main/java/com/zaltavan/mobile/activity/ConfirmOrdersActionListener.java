/*
 * Action-bar action whose only effect is asking the confirm-orders activity to show its
 * confirmation dialog for going back.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ConfirmOrdersActionListener implements Action.PerformAction {
	final MobileConfirmOrdersActivity activity;

	ConfirmOrdersActionListener(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performAction(View view) {
		activity.showBackConfirmDialog();
	}
}
