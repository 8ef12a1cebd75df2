/*
 * Keeps the coupon page's title colours in step with the ViewPager. Only a page selection matters;
 * scroll events are ignored.
 */
package com.zaltavan.mobile.activity;

import android.support.v4.view.ViewPager;

class CouponAllPageChangeListener implements ViewPager.OnPageChangeListener {
    final CouponAllActivity activity;

    CouponAllPageChangeListener(CouponAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for both swipes and setCurrentItem calls, so taps on titles are coloured too.
        this.activity.selectTab(position);
    }
}
