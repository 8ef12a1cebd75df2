/*
 * Holds a list of DateValue entries together with a year and a month. Each is set separately and
 * read back through getPageNo and getPageSize.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One month of sign-in days: its readers take the year as pageNo and the month (1-12) as pageSize. */
public class PagedList implements Serializable {

	private ArrayList<DateValue> items;
	private Integer month;
	private Integer year;

	public ArrayList<DateValue> getItems() {
		return items;
	}

	public void setItems(ArrayList<DateValue> items) {
		this.items = items;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public int getPageNo() {
		// Unboxes the Integer year, so calling this before setYear, or after setYear(null), throws
		// NullPointerException.
		return year;
	}

	public int getPageSize() {
		// Unboxes month the same way, so it throws NullPointerException while month is null.
		return month;
	}

	public void setYear(Integer year) {
		this.year = year;
	}
}
