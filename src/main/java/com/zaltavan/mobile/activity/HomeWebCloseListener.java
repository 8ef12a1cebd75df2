/*
 * Closes the home web page.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.util.StringUtils;

class HomeWebCloseListener implements View.OnClickListener {
	final HomeWebActivity activity;

	HomeWebCloseListener(HomeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When welFrom is "WelcomeActivity", MainActivity is started before finishing. A null,
		// empty or other value only finishes this activity.
		if (!StringUtils.isEmpty(activity.welFrom)) {
			if ("WelcomeActivity".equals(activity.welFrom)) {
				Intent jumpIntent = new Intent(activity, MainActivity.class);
				jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				activity.startActivity(jumpIntent);
			}
		}
		activity.finish();
	}
}
