/*
 * Code 0, sent by WXEntryBitmapListener after it stores the thumbnail, calls shareWebpage with the
 * activity's current url, thumbnailUrl, shareTitle and description; other codes do nothing.
 */
package com.zaltavan.mobile.wxapi;

import android.os.Handler;
import android.os.Message;

// 缩略图加载完成后开始分享网页
class WXEntryHandler extends Handler {
	final WXEntryActivity activity;
	WXEntryHandler(WXEntryActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.shareWebpage(activity.url,activity.thumbnailUrl,activity.shareTitle,activity.description);
			break;
		}
	}
}
