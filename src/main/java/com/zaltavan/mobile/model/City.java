package com.zaltavan.mobile.model;

public class City {

	private String code;
	private String name;
	private String url;

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}
}
