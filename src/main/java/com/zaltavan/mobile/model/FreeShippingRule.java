package com.zaltavan.mobile.model;

import java.io.Serializable;

public class FreeShippingRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private int fee;
	private double weight;

	public int getFee() {
		return fee;
	}

	public double getWeight() {
		return weight;
	}
}
