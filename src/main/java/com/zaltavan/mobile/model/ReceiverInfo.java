package com.zaltavan.mobile.model;

public class ReceiverInfo {

	private String address;
	private City area;
	private String description;
	private String imageUrl;
	private String name;
	private String phone;
	private Province region;
	private String title;
	private String url;
	private String zipCode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public City getArea() {
		return area;
	}

	public void setArea(City area) {
		this.area = area;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Province getRegion() {
		return region;
	}

	public void setRegion(Province region) {
		this.region = region;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
