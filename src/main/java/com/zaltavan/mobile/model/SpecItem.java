/*
 * A spec node with an id, a name and child items. The child list starts empty, never null, and
 * getItems returns that live list, so callers add children to it directly.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class SpecItem {

	private String id;
	private ArrayList<SpecItem> items = new ArrayList<SpecItem>();
	private String name;

	/** Equal when the names match, so same-named specs form one group. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SpecItem)) {
			return false;
		}
		String other = ((SpecItem) o).name;
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0, matching equals.
		return name == null ? 0 : name.hashCode();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<SpecItem> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
