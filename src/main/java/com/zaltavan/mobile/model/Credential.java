package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Credential implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String integral;
	private String password;
	private String username;

	public void setDate(String date) {
		this.date = date;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}
}
