/*
 * Action-bar callback that closes the identity-confirmation screen by finishing
 * MobileConfirmIdentityActivity without setting a result.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ConfirmIdentityCloseAction implements PerformAction {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentityCloseAction(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void performAction(View view){
		activity.finish();
	}
}
