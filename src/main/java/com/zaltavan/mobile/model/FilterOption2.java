/*
 * Describes one named group with an id, a list of UserInfo entries, count, total and sort numbers,
 * and selected and visible flags. getAdverts and getItems are two names for the same list, and
 * every other accessor stores or returns one field unchanged.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class FilterOption2 {

	/**
	 * count and total are independent ints, both 0 until set; neither is derived from the size of
	 * items.
	 */
	private int count;
	private String id;
	/**
	 * Null until setItems runs; both getters return this same list object, so a change made
	 * through one is seen through the other.
	 */
	private ArrayList<UserInfo> items;
	private String name;
	private boolean selected;
	private int sort;
	private int total;
	private boolean visible;

	public ArrayList<UserInfo> getAdverts() {
		return items;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<UserInfo> getItems() {
		return items;
	}

	public void setItems(ArrayList<UserInfo> items) {
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
