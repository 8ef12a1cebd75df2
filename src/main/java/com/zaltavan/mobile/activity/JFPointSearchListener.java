/*
 * Opens AutoCompleteActivity for search. setFlags replaces any flags with
 * FLAG_ACTIVITY_NO_USER_ACTION, which suppresses onUserLeaveHint here.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class JFPointSearchListener implements View.OnClickListener {
	final JFPointActivity activity;

	JFPointSearchListener(JFPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 搜索
		Intent intent = new Intent(activity, AutoCompleteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}
}
