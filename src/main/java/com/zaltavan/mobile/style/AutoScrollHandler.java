/*
 * Runs the carousel's timed loop. When carousel.autoPlay is false it moves the indicator one page
 * on, wrapping to page 0. Every message then re-posts message 0 after slideDelay.
 */
package com.zaltavan.mobile.style;

import android.os.Handler;
import android.os.Message;

/**
 * 自动轮播
 * 
 */
class AutoScrollHandler extends Handler {

	final StyleHome2 carousel;

	AutoScrollHandler(StyleHome2 carousel) {
		this.carousel = carousel;
	}

	int lastPosition = -1;

	@Override
	public void handleMessage(Message msg) {
		if (!carousel.autoPlay) {
			// With 5 pages, item 4 wraps to 0 and item 2 moves to 3.
			if (carousel.viewPager.getCurrentItem() == carousel.adapter.getCount() - 1) {
				carousel.pageIndicator.setCurrentItem(0);
			} else {
				carousel.pageIndicator.setCurrentItem(carousel.viewPager.getCurrentItem() + 1);
			}
		}
		carousel.autoSlideHandler.sendEmptyMessageDelayed(0, carousel.slideDelay);
		super.handleMessage(msg);
	}

}
