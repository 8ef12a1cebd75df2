/*
 * Reports the Later choice to StatUpdateAgent when a choice listener was given, then closes the
 * update dialog; it is wired only for non-forced updates.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;

class UpdateLaterListener implements View.OnClickListener {
	final UpdateDialog dialog;
	
	UpdateLaterListener(UpdateDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (this.dialog.choiceListener != null) {
			StatUpdateAgent.postUserChoice(this.dialog.context,
					KirinConfig.LATER_UPDATE, this.dialog.choiceListener);
		}
		this.dialog.dismiss();
	}
}
