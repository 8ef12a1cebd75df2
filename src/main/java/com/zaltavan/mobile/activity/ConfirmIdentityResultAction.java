/*
 * Action-bar callback that finishes the identity-confirmation screen after setting RESULT_OK with
 * an empty Intent, so the caller sees success without extras.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action.PerformAction;

class ConfirmIdentityResultAction implements PerformAction {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentityResultAction(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void performAction(View view){
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
	}
}
