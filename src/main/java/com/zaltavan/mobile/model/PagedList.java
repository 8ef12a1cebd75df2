package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class PagedList {

	private ArrayList<DateValue> items;
	private Integer month;
	private int pageNo;
	private int pageSize;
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
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setYear(Integer year) {
		this.year = year;
	}
}
