/*
 * Serializable holder for two strings, date and integral, stored through setters and read back
 * through the two getters; Order keeps a list of these as its coupon list.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Credential implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String integral;

	public void setDate(String date) {
		this.date = date;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	/** Same field as integral. */
	public String getPassword() {
		return integral;
	}

	/** Same field as date. */
	public String getUsername() {
		return date;
	}
}
