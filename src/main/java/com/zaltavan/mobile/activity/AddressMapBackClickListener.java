/*
 * Closes the address map screen by finishing its activity when the action bar's back action is
 * performed.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class AddressMapBackClickListener implements PerformAction {
	
	final AddressMapActivity activity;

	AddressMapBackClickListener(AddressMapActivity addressMapActivity) {
		activity = addressMapActivity;
	}

	@Override
	public void performAction(View view) {
		activity.finish();
	}
}
