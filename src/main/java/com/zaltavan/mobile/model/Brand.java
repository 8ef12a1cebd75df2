package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A brand. The full-cut brand filter lists brands as Favorite entries: the product id is the brand id and
 * the product image text is the brand name.
 */
public class Brand extends Favorite {

	private String bcId;
	private String brandAbbr;
	private String brandEname;
	private String brandId;
	private String brandName;
	private String brandStory;
	private ArrayList<Brand> children;
	private ArrayList<Brand> items;
	private String logoUrl;

	@Override
	public String getProductId() {
		return brandId;
	}

	@Override
	public String getProductImage() {
		return brandName;
	}

	public void setBcId(String bcId) {
		this.bcId = bcId;
	}

	public void setBrandAbbr(String brandAbbr) {
		this.brandAbbr = brandAbbr;
	}

	public void setBrandEname(String brandEname) {
		this.brandEname = brandEname;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBrandStory(String brandStory) {
		this.brandStory = brandStory;
	}

	public ArrayList<Brand> getChildren() {
		return children;
	}

	/** Same field as brandId. */
	public String getId() {
		return brandId;
	}

	/** Same field as brandId. */
	public void setId(String brandId) {
		this.brandId = brandId;
	}

	public ArrayList<Brand> getItems() {
		return items;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/** Same field as brandName. */
	public String getName() {
		return brandName;
	}

	/** Same field as brandName. */
	public void setName(String brandName) {
		this.brandName = brandName;
	}
}
