/*
 * Wraps one string value, read through getValue; the class defines no setter.
 */
package com.zaltavan.mobile.model;

public class ProductAttribute {

	private String value;

	public String getValue() {
		return value;
	}
}
