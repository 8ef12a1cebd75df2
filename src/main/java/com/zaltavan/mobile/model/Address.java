package com.zaltavan.mobile.model;

public class Address {

	private String city;
	private String district;
	private String id;
	private String img;
	private String street;
	private String title;
	private String url;

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getStreet() {
		return street;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
