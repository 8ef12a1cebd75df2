package com.zaltavan.mobile.model;

public class PriceQuote {

	private double amount;
	private String label;
	private String unit;

	public double getAmount() {
		return amount;
	}

	public String getLabel() {
		return label;
	}

	public String getUnit() {
		return unit;
	}
}
