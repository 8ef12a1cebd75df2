package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class ItemGroup {

	private ArrayList<ItemGroup> children;
	private String code;
	private String id;
	private ArrayList<ItemGroup> items;
	private String name;

	public ArrayList<ItemGroup> getChildren() {
		return children;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<ItemGroup> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
