/*
 * A store category tree node: first-level entries carry an id and a children list, sub entries
 * carry a code, and selected marks the user's pick. children stays null until set.
 * setSubCategories stores a raw list unchecked, so a non-StoreCategory element only fails with
 * ClassCastException when read through getChildren.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class StoreCategory {

	private ArrayList<StoreCategory> children;
	private String code;
	private String id;
	private String name;
	/**
	 * A plain flag with no link to children; selecting a parent does not select its sub entries.
	 */
	private boolean selected;

	/** CATE_NAME: same field as name. */
	public void setCateName(String cateName) {
		this.name = cateName;
	}

	public ArrayList<StoreCategory> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<StoreCategory> children) {
		this.children = children;
	}

	public String getCode() {
		return code;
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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** A first-level STORE_CATE: same field as id (the filter id the popup sends for it). */
	public void setStoreCate(String storeCate) {
		this.id = storeCate;
	}

	/** SUB: same field as children. */
	public void setSubCategories(ArrayList subCategories) {
		this.children = subCategories;
	}

	/** A sub entry's STORE_CATE: same field as code (the filter code the popup sends for it). */
	public void setSubStoreCate(String subStoreCate) {
		this.code = subStoreCate;
	}
}
