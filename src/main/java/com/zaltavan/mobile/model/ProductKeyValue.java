/*
 * Wraps one string value, exposed read-only through getValue.
 */
package com.zaltavan.mobile.model;

public class ProductKeyValue {

	private String value;

	public String getValue() {
		// Returns null if the field was never assigned.
		return value;
	}
}
