/*
 * Collects string values under an id and a name. Since equals and hashCode use only the name, a
 * set or map lookup finds an existing group by name whatever its id or items.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class ProductGroup {

	private String id;
	/**
	 * Starts empty and getItems returns this live list, so callers add values straight into it.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** A spec group is one name: the detail merges values into the group of that name. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ProductGroup)) {
			return false;
		}
		String other = ((ProductGroup) o).name;
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
