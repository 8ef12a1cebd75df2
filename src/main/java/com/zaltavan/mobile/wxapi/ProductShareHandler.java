/*
 * Handles only message 3, which both product share listeners post. It dismisses the wait dialog,
 * then starts WXEntryActivity for request code 3 with the bundle's url, thumbnailImage and title
 * and the activity's shareBitmap. All other codes are ignored.
 */
package com.zaltavan.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ui.WaitDialogManager;

class ProductShareHandler extends Handler {
	final ProductShareActivity activity;

	ProductShareHandler(ProductShareActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		//调启微信
		case 3: {
			// The dialog is dismissed only while the activity is not finishing; the launch below
			// runs either way.
			if (!activity.isFinishing()) {
				WaitDialogManager.dismiss(activity);
			}
			Bundle bundle = msg.getData();//消息，可以是基本类型，也可以是对象，或者很多对象
			//调启微信
			if (bundle != null) {
				Intent intent = new Intent(activity, WXEntryActivity.class);
				intent.putExtra("url", bundle.getString("url"));
				intent.putExtra("thumbnailImage", bundle.getString("thumbnailImage"));
				intent.putExtra("title", bundle.getString("title"));
				intent.putExtra("bitmap", activity.shareBitmap);
				activity.startActivityForResult(intent, 3);
			}
		}
		break;
		}
	}
}
