/*
 * Drives the ink ripple frame by frame: each message multiplies the radius by 1.5, lowers the
 * alpha by 8, redraws and reschedules itself every 30 ms until the alpha reaches zero.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

class InkImageHandler extends Handler {
	final InkImageView owner;
	
	InkImageHandler(InkImageView owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		owner.inkRadius *= 1.5;
		owner.inkAlpha -= 8;
		owner.invalidate();
      
		if (owner.inkAlpha > 0) {
			owner.inkHandler.sendEmptyMessageDelayed(0, 30);
		}
	}
}
