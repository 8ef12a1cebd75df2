/*
 * Action-bar callback for the agreement screen: performing it only finishes the owning
 * MobileAgreementActivity, with no result set.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class AgreementBackAction implements PerformAction{
	final MobileAgreementActivity activity;

	AgreementBackAction(MobileAgreementActivity activity){
		this.activity = activity;
	}
	@Override
	public void performAction(View view) {
		activity.finish();
	}
}
