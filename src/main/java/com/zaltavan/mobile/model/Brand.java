/*
 * Brand data that sits in Favorite's id and name slots, plus its own code, abbreviation, English
 * name, story and logo; a brand group keeps its member brands in one list.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A brand. The full-cut brand filter lists brands as Favorite entries: BRAND_ID and BRAND_NAME fill the
 * entry's id (its product id) and its product image text (its name).
 */
public class Brand extends Favorite {

	private String bcId;
	private String brandAbbr;
	private String brandEname;
	private String brandStory;
	/**
	 * Never null: getChildren and getItems both return this live list, so brands added through
	 * either getter show in the other.
	 */
	private ArrayList<Brand> items = new ArrayList<Brand>();
	private String logoUrl;

	public void setBcId(String bcId) {
		this.bcId = bcId;
	}

	public void setBrandAbbr(String brandAbbr) {
		this.brandAbbr = brandAbbr;
	}

	public void setBrandEname(String brandEname) {
		this.brandEname = brandEname;
	}

	public void setBrandStory(String brandStory) {
		this.brandStory = brandStory;
	}

	/** Same list as items: a brand group's brands. */
	public ArrayList<Brand> getChildren() {
		return items;
	}

	public ArrayList<Brand> getItems() {
		return items;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
