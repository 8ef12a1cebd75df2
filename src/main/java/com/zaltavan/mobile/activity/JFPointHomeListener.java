/*
 * Returns home: FLAG_ACTIVITY_CLEAR_TOP clears every activity above an existing MainActivity in
 * the task, and this activity finishes too.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

class JFPointHomeListener implements View.OnClickListener {
	final JFPointActivity activity;

	JFPointHomeListener(JFPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回主页
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
