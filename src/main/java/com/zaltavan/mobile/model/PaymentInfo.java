package com.zaltavan.mobile.model;

public class PaymentInfo {

	private String name;
	private String phone;
	private String zipCode;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getZipCode() {
		return zipCode;
	}
}
