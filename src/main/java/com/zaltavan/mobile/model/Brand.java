package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class Brand {

	private String bcId;
	private String brandAbbr;
	private String brandEname;
	private String brandId;
	private String brandName;
	private String brandStory;
	private ArrayList children;
	private String id;
	private ArrayList items;
	private String logoUrl;
	private String name;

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

	public ArrayList getChildren() {
		return children;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
