/*
 * Models one entry that can be marked, with an id, a display string and a flag. Each of the three
 * is reachable under two naming schemes, so a value written under one name is read under the
 * other.
 */
package com.zaltavan.mobile.model;

public class Favorite {

	/**
	 * Public, so code can change it directly as well as through setFavorited or setSelected;
	 * getFavorited reads whichever write came last.
	 */
	public boolean favorited;
	/**
	 * Written by setId and setBrandId alike; getId and getProductId both read it.
	 */
	private String id;
	/**
	 * Holds the display text; setName and setBrandName both write it, and getName and
	 * getProductImage both return it.
	 */
	private String productImage;

	public boolean getFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** BRAND_ID of a brand entry: same field as id. */
	public void setBrandId(String brandId) {
		this.id = brandId;
	}

	/** Same field as id: the brand filter sends it as the brand id. */
	public String getProductId() {
		return id;
	}

	/** The brand name a brand entry shows. */
	public String getProductImage() {
		return productImage;
	}

	/** BRAND_NAME of a brand entry: same field as productImage. */
	public void setBrandName(String brandName) {
		this.productImage = brandName;
	}

	/** Same field as productImage. */
	public String getName() {
		return productImage;
	}

	/** Same field as productImage. */
	public void setName(String name) {
		this.productImage = name;
	}

	/** Same field as favorited: the brand entry is the chosen one. */
	public void setSelected(boolean selected) {
		this.favorited = selected;
	}
}
