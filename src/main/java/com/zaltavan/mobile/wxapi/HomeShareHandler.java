/*
 * Runs on the activity's handler and turns WeChat share results into web view loads: codes 0,
 * -100, 2 and 1 each set activity.shareState, dismiss the wait dialog and load a result page. Code
 * 3 instead starts WXEntryActivity for request code 3. It passes url, thumbnailImage and title
 * from the message bundle, plus the activity's shareBitmap.
 */
package com.zaltavan.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.WaitDialogManager;

//微信返回回调处理，成功或失败跳转到对应的网页
class HomeShareHandler extends Handler {
	final HomeShareActivity activity;

	HomeShareHandler(HomeShareActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			// shareState mapping: code 0 gives 2, -100 gives 3, code 2 gives 0, and code 1 gives
			// 1.
			activity.shareState = 2;
			WaitDialogManager.dismiss(activity);
			activity.webView.loadUrl("https://wechat.store.example/appwxshare/shared.html");
			return;
		}
		case -100:
			activity.shareState = 3;
			// Only the failure case records a statistics event, and it cancels any visible toast
			// before showing the share error text.
			StatService.onEvent(activity, "1005", "分享失败", 1);
			WaitDialogManager.dismiss(activity);
			ZaltaVanApp.cancelToast();
			ZaltaVanApp.showToast(activity.getString(R.string.share_error));
			activity.webView.loadUrl("https://wechat.store.example/appwxshare/shareing.html");
			return;
		case 2: {
			activity.shareState = 0;
			WaitDialogManager.dismiss(activity);
			Log.d("tag", "err------------");
			activity.webView.loadUrl("https://wechat.store.example/appwxshare/shareing.html");
			return;
		}
		case 1:
			WaitDialogManager.dismiss(activity);
			activity.shareState = 1;
			activity.webView.loadUrl("https://wechat.store.example/appwxshare/sharesuccess.html");
			return;
		case 3:
			Bundle bundle = msg.getData();//消息，可以是基本类型，也可以是对象，或者很多对象
			//调启微信
			if (bundle != null) {
				Intent intent = new Intent(activity, WXEntryActivity.class);
				intent.putExtra("url", bundle.getString("url"));
				intent.putExtra("thumbnailImage", bundle.getString("thumbnailImage"));
				intent.putExtra("title", bundle.getString("title"));
				// shareBitmap was set by the bitmap listener just before it posted this message;
				// the error listener leaves it as it was.
				intent.putExtra("bitmap", activity.shareBitmap);
				activity.startActivityForResult(intent, 3);
			}
			return;
		}
	}
}
