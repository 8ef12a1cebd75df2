/*
 * Holds a geo id and a geo name as two strings filled through setters.
 */
package com.zaltavan.mobile.model;

public class GeoArea {

	private String geoId;
	private String geoName;

	public void setGeoId(String geoId) {
		this.geoId = geoId;
	}

	public void setGeoName(String geoName) {
		this.geoName = geoName;
	}
}
