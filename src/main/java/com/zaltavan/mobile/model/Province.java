package com.zaltavan.mobile.model;

public class Province {

	private String code;
	private String imageUrl;
	private String name;
	private String url;

	public void setCode(String code) {
		this.code = code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}
}
