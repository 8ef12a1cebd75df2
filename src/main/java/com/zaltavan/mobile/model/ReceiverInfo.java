/*
 * Holds one delivery recipient: street address, name, phone and zip code, plus the Province and
 * City objects they belong to. Every field has a plain getter and setter. Four more getters
 * (description, image url, title, url) return existing fields, so a write through the plain
 * setters also changes what those readers see.
 */
package com.zaltavan.mobile.model;

public class ReceiverInfo {

	private String address;
	private City area;
	private String name;
	private String phone;
	private Province region;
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

	/** Same field as address. */
	public String getDescription() {
		return address;
	}

	/** Same field as zipCode. */
	public String getImageUrl() {
		return zipCode;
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

	/** Same field as name. */
	public String getTitle() {
		return name;
	}

	/** Same field as phone. */
	public String getUrl() {
		return phone;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
