/*
 * Holds a username and a password, each stored by its own setter; the class exposes no getters.
 */
package com.zaltavan.mobile.model;

public class LoginRequest {

	private String password;
	private String username;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
