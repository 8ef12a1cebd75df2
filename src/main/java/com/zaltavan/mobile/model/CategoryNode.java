package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class CategoryNode {

	private String amount;
	private String cause;
	private ArrayList children;
	private String code;
	private String createDate;
	private String icon;
	private String id;
	private String label;
	private int level;
	private String name;
	private String objId;
	private String objType;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public ArrayList getChildren() {
		return children;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public String getCode() {
		return code;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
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
		return name;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}
}
