/*
 * Empties the nickname input box; this click saves nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class UpPersonDetailClearListener implements android.view.View.OnClickListener {
	final UpPersonDetailActivity activity;
	
	UpPersonDetailClearListener(UpPersonDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.nicknameEdit.setText("");
	}
}
