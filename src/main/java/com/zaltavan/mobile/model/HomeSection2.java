/*
 * Describes one module with an id, title, module name, image, link, end time, SKU id, int type and
 * a list of Product3 entries. Four groups of accessors share fields: items, products and
 * productList read one list; label and moduleName one string; styleType and type one int; topImage
 * and imageUrl one string. Any setter in a group replaces what every getter in that group returns.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class HomeSection2 {

	/**
	 * Kept as a string and never parsed here, so any format the setter receives comes back
	 * unchanged.
	 */
	private String endTime;
	private String id;
	private String imageUrl;
	private String index;
	/**
	 * Null until setItems or setProducts runs; every list getter returns this same object, so
	 * edits made through one are seen by all.
	 */
	private ArrayList<Product3> products;
	private String moduleName;
	private String link;
	private String skuId;
	/**
	 * 0 until setType or setStyleType runs.
	 */
	private int type;
	private String title;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	/** Same field as products. */
	public ArrayList<Product3> getItems() {
		return products;
	}

	/** Same field as products. */
	public void setItems(ArrayList<Product3> products) {
		this.products = products;
	}

	/** Same field as moduleName. */
	public String getLabel() {
		return moduleName;
	}

	/** Same field as moduleName. */
	public void setLabel(String moduleName) {
		// Writes moduleName, so this and setModuleName overwrite each other and the last call
		// wins.
		this.moduleName = moduleName;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/** Same field as products. */
	public ArrayList getProductList() {
		// Returns the list without its Product3 element type, so callers must cast each element.
		return products;
	}

	public ArrayList<Product3> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product3> products) {
		this.products = products;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	/** Same field as type. */
	public int getStyleType() {
		return type;
	}

	/** Same field as type. */
	public void setStyleType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Same field as imageUrl. */
	public String getTopImage() {
		return imageUrl;
	}

	/** Same field as imageUrl. */
	public void setTopImage(String imageUrl) {
		// Writes imageUrl, so this and setImageUrl overwrite each other.
		this.imageUrl = imageUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
