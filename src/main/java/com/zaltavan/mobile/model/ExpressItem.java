/*
 * Pairs a name with one double amount kept in distance, stored and read through plain accessors
 * with no rounding or range check.
 */
package com.zaltavan.mobile.model;

public class ExpressItem {

	private double distance;
	private String name;

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same field as distance. */
	public double getPrice() {
		return distance;
	}
}
