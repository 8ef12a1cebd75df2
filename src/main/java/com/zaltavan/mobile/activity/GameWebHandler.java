/*
 * Turns message codes into activity work on the handler's looper: 1 passes a string to the page
 * script, 2 signals that the channel opened, 3 starts the receiver, and any other code is ignored.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class GameWebHandler extends Handler {
	final GameWebActivity activity;

	GameWebHandler(GameWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Code 1 needs msg.obj to be a String, or this cast throws.
				String msgStr = (String) msg.obj;
				// 监听渠道消息（作为脚本字符串传入；javascript: 地址会先做 % 解码）
				activity.webView.loadUrl("javascript:receiveAndroidMessage(" + JSONObject.quote(msgStr).replace("%", "%25") + ")");
				break;

			case 2:
				// 监听渠道开启
				activity.webView.loadUrl("javascript:javaSocketOn()");
				break;

			case 3:
				activity.initReceiver();
				break;
		}
		super.handleMessage(msg);
	}
}
