/*
 * Leaves the store home for MainActivity and closes the store popup menu.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

// 回到主页
class StoreHomeBackToMainListener implements android.view.View.OnClickListener {
	final StoreHomeActivity activity;
	
	StoreHomeBackToMainListener(StoreHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities above
		// it instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
	
}
