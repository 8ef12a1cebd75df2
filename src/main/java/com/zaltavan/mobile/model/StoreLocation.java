package com.zaltavan.mobile.model;

import java.io.Serializable;

public class StoreLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private double distance;
	private String name;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setName(String name) {
		this.name = name;
	}
}
