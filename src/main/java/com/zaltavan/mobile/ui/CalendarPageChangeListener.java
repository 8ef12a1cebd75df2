/*
 * Keeps SignCalendar's current page index in step with the pager and, when a page is selected,
 * refreshes the calendar's title and dates for that page.
 */
package com.zaltavan.mobile.ui;

import android.support.v4.view.ViewPager;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final SignCalendar calendar;

	CalendarPageChangeListener(SignCalendar calendar) {
		super();
		this.calendar = calendar;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Stored first, because the month arrow listeners step forward and back from this index.
		calendar.currentPosition = position;
		calendar.updateTitle(calendar.currentPosition);
		calendar.refreshDates(calendar.currentPosition);
	}
}
