/*
 * Moves the calendar pager one page forward from the stored current position; ViewPager clamps an
 * index past the last page.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
	
	final SignCalendar calendar;

	NextMonthClickListener(SignCalendar calendar) {
		super();
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.pager.setCurrentItem(calendar.currentPosition + 1);
	}
}
