/*
 * A plain bean holding a numeric amount with a label and a unit, each read and written directly;
 * unlike its sibling models it is not Serializable.
 */
package com.zaltavan.mobile.model;

public class PriceQuote {

	/**
	 * A primitive, so a quote whose amount was never set reports 0.0.
	 */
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

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
