/*
 * Pager adapter that serves a fixed list of prebuilt views and uses each view itself as its page
 * key.
 */
package com.zaltavan.mobile.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class CalendarPagerAdapter extends PagerAdapter {
	
	final SignCalendar calendar;
	
	public CalendarPagerAdapter(SignCalendar calendar,List views) {
		super();
		this.calendar = calendar;
		this.views = views;
	}

	/**
	 * Raw list whose elements must each be a View, as the casts assume.
	 */
	public List views;
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
