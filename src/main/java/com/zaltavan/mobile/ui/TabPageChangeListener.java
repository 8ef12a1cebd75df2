/*
 * Keeps a PagerSlidingTabStrip's scroll and indicator state in step with its pager. Each event is
 * forwarded to the strip's optional pageListener after the strip's own work is done.
 */
package com.zaltavan.mobile.ui;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip tabStrip;

	TabPageChangeListener(PagerSlidingTabStrip tabStrip) {
		super();
		this.tabStrip = tabStrip;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// When scrolling stops, the strip snaps to the current page's tab with no extra
			// offset.
			tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
		}
		if (tabStrip.pageListener != null)
			tabStrip.pageListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		tabStrip.currentPosition = position;
		tabStrip.currentPositionOffset = positionOffset;
		// Pixel shift into the next tab: a tab 200 pixels wide at offset 0.25 gives 50.
		int offsetX = (int) ((float) tabStrip.tabsContainer.getChildAt(position)
				.getWidth() * positionOffset);
		tabStrip.scrollToChild(position, offsetX);
		// Redraws so that the indicator follows the fractional position just stored.
		tabStrip.invalidate();
		if (tabStrip.pageListener != null)
			tabStrip.pageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Only records the selection; the redraws come from the scroll callbacks.
		tabStrip.selectedPosition = position;
		if (tabStrip.pageListener != null)
			tabStrip.pageListener.onPageSelected(position);
	}

}
