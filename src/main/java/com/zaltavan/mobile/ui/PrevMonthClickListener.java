/*
 * Moves the calendar pager one page back from the stored current position; ViewPager clamps an
 * index below zero to the first page.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class PrevMonthClickListener implements View.OnClickListener {
	
	final SignCalendar calendar;

	PrevMonthClickListener(SignCalendar calendar) {
		super();
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		calendar.pager.setCurrentItem(calendar.currentPosition - 1);
	}
}
