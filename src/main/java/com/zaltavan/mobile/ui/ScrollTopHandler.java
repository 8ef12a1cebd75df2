/*
 * Auto-advance loop for the scroll-top view. Each message clears any pending ticks and schedules
 * the next one 3 s later, so only one chain runs. It then starts a scroll by 40 dp in pixels and
 * shows the next item.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.util.DensityUtils;

class ScrollTopHandler extends Handler {
	final HomeScrollTopView owner;
	
	ScrollTopHandler(HomeScrollTopView owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		owner.scrollHandler.removeMessages(0);
		owner.scrollHandler.sendEmptyMessageDelayed(0, 3000);
		owner.startScroll(0, DensityUtils.dip2px(owner.context, 40.0f));
		owner.showNext();
	}
}
