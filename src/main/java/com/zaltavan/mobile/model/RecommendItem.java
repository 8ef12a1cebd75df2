/*
 * A read-only recommendation entry holding a SKU id, an image and both sale and market prices.
 * There are no setters, so on a new instance the strings read null and the prices read 0.0.
 */
package com.zaltavan.mobile.model;

public class RecommendItem {

	private String imageUrl;
	private double marketPrice;
	private double price;
	private String skuId;

	public String getImageUrl() {
		return imageUrl;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public double getPrice() {
		return price;
	}

	public String getSkuId() {
		return skuId;
	}
}
