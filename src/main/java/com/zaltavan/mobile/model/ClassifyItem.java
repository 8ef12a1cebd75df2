package com.zaltavan.mobile.model;

public class ClassifyItem {

	private String bcId;
	private String bcName;
	private String cateName;
	private String id;
	private String isSelect;
	private String name;
	private String parentCateName;
	private String parentId;
	private String parentName;
	private String parentStoreCate;
	private String selected;
	private String selectedFlag;
	private String storeCate;

	public String getBcId() {
		return bcId;
	}

	public String getBcName() {
		return bcName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getId() {
		return id;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	public String getName() {
		return name;
	}

	public void setParentCateName(String parentCateName) {
		this.parentCateName = parentCateName;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentStoreCate(String parentStoreCate) {
		this.parentStoreCate = parentStoreCate;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getSelectedFlag() {
		return selectedFlag;
	}

	public void setStoreCate(String storeCate) {
		this.storeCate = storeCate;
	}
}
