package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class StoreCategory {

	private String cateName;
	private ArrayList<StoreCategory> children;
	private String code;
	private String id;
	private String name;
	private boolean selected;
	private String storeCate;
	private ArrayList subCategories;
	private String subStoreCate;

	public void setCateName(String cateName) {
		this.cateName = cateName;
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

	public void setStoreCate(String storeCate) {
		this.storeCate = storeCate;
	}

	public void setSubCategories(ArrayList subCategories) {
		this.subCategories = subCategories;
	}

	public void setSubStoreCate(String subStoreCate) {
		this.subStoreCate = subStoreCate;
	}
}
