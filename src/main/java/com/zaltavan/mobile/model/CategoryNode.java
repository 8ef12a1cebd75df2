/*
 * Holds one points record's amount, cause, date, order id and type, and optionally a list of child
 * records with a level for nesting.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A points record (or the balance with its records as children). Its readers take the cause as
 * label, the date as id, the amount as name, the order id as code and the record type as icon.
 */
public class CategoryNode {

	/**
	 * Kept as the string set and read back through getName.
	 */
	private String amount;
	/**
	 * Raw list, null until setChildren; its elements come back as Object.
	 */
	private ArrayList children;
	private String createDate;
	/**
	 * Written by both setCause and setLabel, so the later call wins.
	 */
	private String label;
	/**
	 * Starts at 0; setLevel stores any int.
	 */
	private int level;
	private String objId;
	private String objType;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCause(String cause) {
		this.label = cause;
	}

	public ArrayList getChildren() {
		return children;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public String getCode() {
		return objId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getIcon() {
		return objType;
	}

	public String getId() {
		return createDate;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return amount;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}
}
