package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class CategoryNode2 {

	private ArrayList<CategoryNode2> children;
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
}
