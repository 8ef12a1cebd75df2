/*
 * Action bar action that leaves the nickname screen by finishing it, without setting a result or
 * saving edits here.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class UpPersonDetailFinishAction implements PerformAction {
	
	final UpPersonDetailActivity activity;
	
	UpPersonDetailFinishAction(UpPersonDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void performAction(View view) {
		activity.finish();
	}
	
}
