/*
 * Tree node for areas: each Area may list child Areas. children, description and status have no
 * setters here, so they stay null unless something else sets them.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class Area {

	/**
	 * null rather than empty when no children were set, so code walking the tree needs a null
	 * check.
	 */
	private ArrayList<Area> children;
	private String description;
	private String id;
	private String name;
	private String status;

	public ArrayList<Area> getChildren() {
		return children;
	}

	public String getDescription() {
		return description;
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

	public String getStatus() {
		return status;
	}
}
