/*
 * Page-scroll callbacks: scroll progress, the newly selected page and scroll-state changes.
 */
package com.zaltavan.mobile.ui;

public interface PageChangeListener {
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);
}
