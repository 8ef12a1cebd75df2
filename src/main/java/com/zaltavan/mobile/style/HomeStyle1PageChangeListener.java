/*
 * Pager listener for HomeStyle1 that ignores selection and scroll offsets. It sets the style's
 * autoScrollEnabled flag to true for any scroll state other than 0.
 */
package com.zaltavan.mobile.style;

import android.support.v4.view.ViewPager;

class HomeStyle1PageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeStyle1 style;

	HomeStyle1PageChangeListener(HomeStyle1 style) {
		this.style = style;
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 拖动或滑动时暂停自动轮播，空闲(状态0)时恢复
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		style.autoScrollEnabled = arg0 != 0;
	}

}
