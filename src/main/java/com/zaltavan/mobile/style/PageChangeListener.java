/*
 * Tracks whether the carousel pager is at rest. Scroll state 0 (idle) sets autoPlay to false,
 * which lets AutoScrollHandler advance pages; dragging or settling sets it to true.
 */
package com.zaltavan.mobile.style;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final StyleHome2 carousel;

	PageChangeListener(StyleHome2 carousel) {
		this.carousel = carousel;
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 0) {
			carousel.autoPlay = false;
		} else {
			carousel.autoPlay = true;
		}
	}

}
