/*
 * Plain bean for a named line with color, unit, quantity, level and sort order, each field behind
 * its own getter and setter with no checks.
 */
package com.zaltavan.mobile.model;

public class CartLine {

	private String color;
	/**
	 * The int fields start at 0 and accept any value, negative included.
	 */
	private int level;
	private String name;
	private int quantity;
	private int sort;
	private String unit;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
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

	public void setName(String name) {
		this.name = name;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
