package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class ProductGroup {

	private String id;
	private ArrayList<String> items;
	private String name;
	private ArrayList<String> values;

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

	public ArrayList<String> getValues() {
		return values;
	}
}
