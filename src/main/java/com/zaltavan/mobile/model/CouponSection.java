/*
 * Carries one message: setMessage stores it and getTitle returns it unchanged.
 */
package com.zaltavan.mobile.model;

public class CouponSection {

	private String message;
	private String title;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return message;
	}
}
