/*
 * Serializable holder of the city guide's URLs: a default page, a city list page and one page each
 * for type zero and type one.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class CityGuide implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by setCityListUrl; this class has no getter for it.
	 */
	private String cityListUrl;
	private String defaultUrl;
	private String typeOneUrl;
	private String typeZeroUrl;

	public void setCityListUrl(String cityListUrl) {
		this.cityListUrl = cityListUrl;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public String getTypeOneUrl() {
		return typeOneUrl;
	}

	public void setTypeOneUrl(String typeOneUrl) {
		this.typeOneUrl = typeOneUrl;
	}

	public String getTypeZeroUrl() {
		return typeZeroUrl;
	}

	public void setTypeZeroUrl(String typeZeroUrl) {
		this.typeZeroUrl = typeZeroUrl;
	}
}
