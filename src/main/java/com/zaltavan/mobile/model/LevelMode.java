/*
 * Holds a code, a name and a list of ItemGroup children. The list is created along with the object
 * and has no setter, so callers fill it in place through getItems.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A filter group as the product-list request sends it (ATTR_LIST): its name, code and the chosen
 * values. The screens build it as ItemGroup.
 */
public class LevelMode {

	private String code;
	/**
	 * Starts as an empty list, never null, so getItems can be iterated without a null check.
	 */
	private ArrayList<ItemGroup> items = new ArrayList<ItemGroup>();
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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
