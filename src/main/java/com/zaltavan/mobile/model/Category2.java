/*
 * Category tree node with an int id and level, a name, description and logo, and a raw list of
 * children.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class Category2 {

	/**
	 * Null until setChildren runs; being raw, its elements are unchecked and come back as Object.
	 */
	private ArrayList children;
	private String desc;
	private int id;
	private int level;
	private String logo;
	private String name;

	public ArrayList getChildren() {
		return children;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
