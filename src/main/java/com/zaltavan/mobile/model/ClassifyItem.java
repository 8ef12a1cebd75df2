/*
 * A store category entry with its parent, both as code and name, plus two selection markers;
 * several getters expose the same field under another name.
 */
package com.zaltavan.mobile.model;

public class ClassifyItem {

	private String cateName;
	/**
	 * Read by getId and getBcId; cateName likewise by getName and getBcName.
	 */
	private String storeCate;
	/**
	 * isSelect and selected are separate strings: getSelectedFlag reads isSelect, getSelected
	 * reads selected, and setting one leaves the other unchanged.
	 */
	private String isSelect;
	private String parentCateName;
	private String parentStoreCate;
	private String selected;

	/** Same field as storeCate. */
	public String getBcId() {
		return storeCate;
	}

	/** Same field as cateName. */
	public String getBcName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	/** Same field as storeCate. */
	public String getId() {
		return storeCate;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	/** Same field as cateName. */
	public String getName() {
		return cateName;
	}

	public void setParentCateName(String parentCateName) {
		this.parentCateName = parentCateName;
	}

	/** Same field as parentStoreCate. */
	public String getParentId() {
		return parentStoreCate;
	}

	/** Same field as parentCateName. */
	public String getParentName() {
		return parentCateName;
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

	/** Same field as isSelect. */
	public String getSelectedFlag() {
		return isSelect;
	}

	public void setStoreCate(String storeCate) {
		this.storeCate = storeCate;
	}
}
