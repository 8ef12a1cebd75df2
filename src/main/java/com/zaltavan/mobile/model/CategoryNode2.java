/*
 * Tree node of id and name with a parent link and a child list, compared by id only.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class CategoryNode2 {

	/**
	 * Created empty and returned live by getChildren, so callers add children straight into it;
	 * setParent does not add this node to the parent's list.
	 */
	private ArrayList<CategoryNode2> children = new ArrayList<CategoryNode2>();
	private String id;
	private String name;
	private CategoryNode2 parent;

	public ArrayList<CategoryNode2> getChildren() {
		return children;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(CategoryNode2 parent) {
		this.parent = parent;
	}

	/** A node is its id: spec roots and values are looked up with a probe carrying only the id. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CategoryNode2)) {
			return false;
		}
		String other = ((CategoryNode2) o).id;
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
