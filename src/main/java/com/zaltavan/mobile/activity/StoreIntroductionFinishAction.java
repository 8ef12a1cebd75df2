/*
 * Action bar action that closes the store introduction screen by finishing its activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class StoreIntroductionFinishAction implements PerformAction {
	
	final StoreIntroductionActivity activity;
	
	StoreIntroductionFinishAction(StoreIntroductionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void performAction(View view) {
		activity.finish();
	}

}
