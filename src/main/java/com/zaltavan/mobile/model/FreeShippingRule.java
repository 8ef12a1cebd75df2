/*
 * Serializable fee and weight pair exposed only through getters; with no setters or constructor,
 * both read 0.0 unless written outside these accessors, as deserialization does.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class FreeShippingRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private double fee;
	private double weight;

	public double getFee() {
		return fee;
	}

	public double getWeight() {
		return weight;
	}
}
