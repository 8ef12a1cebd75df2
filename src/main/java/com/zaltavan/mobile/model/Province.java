/*
 * Stores a code and a name, read back only as getImageUrl (the code) and getUrl (the name).
 */
package com.zaltavan.mobile.model;

public class Province {

	private String code;
	private String name;

	public void setCode(String code) {
		this.code = code;
	}

	/** Same field as code. */
	public String getImageUrl() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same field as name. */
	public String getUrl() {
		return name;
	}
}
