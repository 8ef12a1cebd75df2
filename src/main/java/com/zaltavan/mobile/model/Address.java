/*
 * Stores four strings that are set one by one. id can only be written; the other three fields are
 * read back only through getters named after different fields.
 */
package com.zaltavan.mobile.model;

/** A points-mall banner: its users read the title as city, the image as district, the link as street. */
public class Address {

	/**
	 * id has a setter but no getter, so it is never read back here.
	 */
	private String id;
	private String img;
	private String title;
	private String url;

	public String getCity() {
		return title;
	}

	public String getDistrict() {
		return img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getStreet() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
