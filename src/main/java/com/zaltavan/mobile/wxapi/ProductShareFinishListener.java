/*
 * Action-bar action that closes ProductShareActivity by calling finish() whenever it is performed.
 */
package com.zaltavan.mobile.wxapi;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class ProductShareFinishListener implements Action.PerformAction {
	final ProductShareActivity activity;

	ProductShareFinishListener(ProductShareActivity activity) {
		this.activity = activity;
	}

	public void performAction(View v) {
		activity.finish();
	}
}
