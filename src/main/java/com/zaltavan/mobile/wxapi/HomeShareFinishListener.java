/*
 * Action-bar action that closes the home share activity by calling finish() whenever it is
 * performed.
 */
package com.zaltavan.mobile.wxapi;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class HomeShareFinishListener implements Action.PerformAction {
	final HomeShareActivity activity;

	HomeShareFinishListener(HomeShareActivity activity) {
		this.activity = activity;
	}

	public void performAction(View v) {
		activity.finish();
	}
}
