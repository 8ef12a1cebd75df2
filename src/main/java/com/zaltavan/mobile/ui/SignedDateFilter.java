/*
 * Holds one month's list of dates and answers whether a given date is in it, but only for a date
 * that falls in the stored year and month.
 */
package com.zaltavan.mobile.ui;

import com.zaltavan.mobile.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SignedDateFilter {
	private int year;
	private int month;
	private ArrayList dates;
	
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public void setDates(ArrayList dates) {
		this.dates = dates;
	}
	
	public boolean containsDate(Date date) {
		// Date.getYear counts from 1900, so year must hold the full year. Date.getMonth counts
		// from zero, so month must be 0 for January.
		int dyear = date.getYear() + 1900;
		int dmonth = date.getMonth();
		if (dyear == year && dmonth == month && dates != null) {
			// Any element for which CalendarUtil.compareDay returns 0 is a match, and every
			// element must be a Date. A null list or another month gives false.
			for (Iterator iterator = dates.iterator(); iterator.hasNext();) {
				Date d = (Date)iterator.next();
				if (CalendarUtil.compareDay(d, date) == 0)
					return true;
			}
			
			return false;
		} else {
			return false;
		}
	}
}
