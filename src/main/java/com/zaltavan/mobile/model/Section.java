/*
 * Holds a titled group of list items. The items list is raw, so element types are not checked, and
 * the title can be set but is never read back here.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class Section {

	private ArrayList items;
	private String title;

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
