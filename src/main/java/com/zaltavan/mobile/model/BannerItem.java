/*
 * Carries nine public string fields, all assigned by a constructor. The second constructor takes
 * numeric prices and turns them into strings.
 */
package com.zaltavan.mobile.model;

public class BannerItem {

	/**
	 * The fields are public and non-final, so any holder can change them after construction.
	 */
	public String id;
	public String name;
	public String title;
	public String link;
	public String imageUrl;
	public String url;
	public String price;
	public String marketPrice;
	public String skuId;

	public BannerItem(String id, String name, String title, String link, String imageUrl, String url,
			String price, String marketPrice, String skuId) {
		this.id = id;
		this.name = name;
		this.title = title;
		this.link = link;
		this.imageUrl = imageUrl;
		this.url = url;
		this.price = price;
		this.marketPrice = marketPrice;
		this.skuId = skuId;
	}

	/**
	 * String.valueOf(double) turns 12.5 into "12.5" and 10 into "10.0", then delegates to the
	 * string constructor.
	 */
	public BannerItem(String id, String name, String title, String link, String imageUrl, String url,
			double price, double marketPrice, String skuId) {
		this(id, name, title, link, imageUrl, url, String.valueOf(price), String.valueOf(marketPrice), skuId);
	}
}
