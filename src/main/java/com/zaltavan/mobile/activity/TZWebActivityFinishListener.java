/*
 * Click listener that closes the web screen by finishing TZWebActivity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class TZWebActivityFinishListener implements View.OnClickListener {
	final TZWebActivity activity;

	TZWebActivityFinishListener(TZWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
