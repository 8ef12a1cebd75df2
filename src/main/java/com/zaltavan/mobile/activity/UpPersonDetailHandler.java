/*
 * Handles the nickname save outcome. Message 301 returns the trimmed nickname as a RESULT_OK
 * extra, shows a success toast and closes the screen. Message 302 shows a failure toast and keeps
 * the screen open.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;

class UpPersonDetailHandler extends Handler {
	
	final UpPersonDetailActivity activity;
	
	UpPersonDetailHandler(UpPersonDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			String message = (String) msg.obj;
			// The result reads the edit box again rather than the message, so the field must still
			// hold the text that was saved.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("NICKNAME",
					activity.nicknameEdit.getText().toString().trim()));
			ZaltaVanApp.showToast("修改成功");
			activity.finish();
			break;
		case 302:
			ZaltaVanApp.showToast("修改失败");
			break;
		default:
			break;
		}
	}
	
}
