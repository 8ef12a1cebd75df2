package com.zaltavan.mobile.model;

public class ExpressItem {

	private double distance;
	private String name;
	private double price;

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}
}
