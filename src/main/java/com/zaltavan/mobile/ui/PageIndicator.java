/*
 * Adds nothing to ViewPager.OnPageChangeListener; it only gives page indicators a shared type.
 */
package com.zaltavan.mobile.ui;

public interface PageIndicator extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
