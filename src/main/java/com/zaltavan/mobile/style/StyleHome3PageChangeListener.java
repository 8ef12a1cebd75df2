/*
 * Pager listener that tells StyleHome3 how many products the newly selected page shows, so the
 * pager height follows that page.
 */
package com.zaltavan.mobile.style;

import android.support.v4.view.ViewPager;

/**
 * Pages of StyleHome3 hold up to 10 products; a selected page with 5 or fewer products (usually
 * the last one) gets the lower pager height.
 */
class StyleHome3PageChangeListener implements ViewPager.OnPageChangeListener {

	final StyleHome3 style;

	StyleHome3PageChangeListener(StyleHome3 style) {
		this.style = style;
	}

	@Override
	public void onPageSelected(int position) {
		// Example: with 23 items, page 2 leaves 3, so updateHeight(3) is called; page 0 gives
		// min(10, 23) = 10.
		int remaining = style.pageAdapter.items.size() - position * 10;
		style.updateHeight(Math.min(10, remaining));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
