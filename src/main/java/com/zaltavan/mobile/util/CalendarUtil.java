/*
 * Date helpers built on java.util.Calendar in the device's default time zone: one ranks two
 * instants by calendar day, the other counts a month's days.
 */
package com.zaltavan.mobile.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 签到日历的日期计算
 */
public class CalendarUtil {

	/**
	 * Compares the calendar days of two dates, ignoring the time of day: 1 when date is a later
	 * day than other, 0 for the same day, -1 for an earlier day.
	 */
	public static int compareDay(Date date, Date other) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(other);
		// Packs the day into one number: month is 0 to 11 and day 1 to 31, so each fits in two
		// digits; March 5 gives year*10000 + 205 and December 31 gives year*10000 + 1131, so
		// ordering the numbers orders the days.
		int d1 = c1.get(Calendar.YEAR) * 10000 + c1.get(Calendar.MONTH) * 100 + c1.get(Calendar.DAY_OF_MONTH);
		int d2 = c2.get(Calendar.YEAR) * 10000 + c2.get(Calendar.MONTH) * 100 + c2.get(Calendar.DAY_OF_MONTH);
		return d1 > d2 ? 1 : (d1 == d2 ? 0 : -1);
	}

	/**
	 * Days in a month; month counts from 0 (January) as in Date.getMonth.
	 */
	public static int daysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear drops the current time fields so only year, month and day 1 are set; in a leap
		// year month 1 gives 29.
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
