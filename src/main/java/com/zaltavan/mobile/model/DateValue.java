/*
 * Serializable day, month and year triple kept as three plain ints; no range is checked, so any
 * int, including zero or a negative, is stored and returned as given.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class DateValue implements Serializable {

	private int day;
	private int month;
	private int year;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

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
}
