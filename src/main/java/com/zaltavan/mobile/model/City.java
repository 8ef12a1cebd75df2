/*
 * Holds a city code and name, each set through its own setter.
 */
package com.zaltavan.mobile.model;

public class City {

	private String code;
	private String name;

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same field as name (ICON_INFO's "URL", the page the city's entry opens). */
	public String getUrl() {
		return name;
	}
}
