/*
 * Describes a points-mall item as a serializable bean: points cost, cash fee, stock offered,
 * per-user limit, image, title and SKU id. A list row reads these through getters named for a
 * generic product, such as getReviewCount for points, getPrice for the fee and getWeight for the
 * struck-through sale price. Getter and setter names do not always pair up. setPrice writes the
 * field getWeight returns, while getPrice reads exchangeFee, so the cash fee has to be set with
 * setExchangeFee. setTitle and setDetailUrl write the same field.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Product implements Serializable {

	/**
	 * Pinned so Java serialization does not derive the id from the class shape; changing it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private double exchangeFee;
	private int exchangeIntegral;
	private int exchangeQuantity;
	private String groupDescription;
	private String skuImgUrl;
	private int index;
	private String integralMallId;
	private int inventoryThreshold;
	/**
	 * Written by both setTitle and setDetailUrl and read by getDetailUrl; the last write wins.
	 */
	private String title;
	private double price;
	/**
	 * 0 means no per-user limit, as read through getQuota.
	 */
	private int restrictedQuantity;
	private int sales;
	private String skuId;
	private String sortNumber;
	private String updateTime;

	/** Same field as title. */
	public String getDetailUrl() {
		return title;
	}

	public void setDetailUrl(String detailUrl) {
		// Overwrites title, so setTitle("x") followed by setDetailUrl("y") leaves getDetailUrl()
		// returning "y".
		this.title = detailUrl;
	}

	public double getExchangeFee() {
		return exchangeFee;
	}

	public void setExchangeFee(double exchangeFee) {
		this.exchangeFee = exchangeFee;
	}

	public void setExchangeIntegral(int exchangeIntegral) {
		this.exchangeIntegral = exchangeIntegral;
	}

	public void setExchangeQuantity(int exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	/** Same field as skuImgUrl. */
	public String getImageUrl() {
		return skuImgUrl;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIntegralMallId(String integralMallId) {
		this.integralMallId = integralMallId;
	}

	public void setInventoryThreshold(int inventoryThreshold) {
		this.inventoryThreshold = inventoryThreshold;
	}

	/** Same field as skuId: the rows open the detail and count the cart by it. */
	public String getName() {
		return skuId;
	}

	/** Same field as exchangeFee: the cash paid with the points. */
	public double getPrice() {
		return exchangeFee;
	}

	/**
	 * Writes price, which getWeight returns; setPrice(9.9) leaves getPrice() unchanged because
	 * that reads exchangeFee.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/** Same field as restrictedQuantity: the most one user may exchange, 0 for no limit. */
	public int getQuota() {
		return restrictedQuantity;
	}

	public void setRestrictedQuantity(int restrictedQuantity) {
		this.restrictedQuantity = restrictedQuantity;
	}

	/** Same field as exchangeIntegral: the points an exchange costs. */
	public int getReviewCount() {
		return exchangeIntegral;
	}

	public int getSales() {
		return sales;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSkuImgUrl(String skuImgUrl) {
		this.skuImgUrl = skuImgUrl;
	}

	public void setSortNumber(String sortNumber) {
		this.sortNumber = sortNumber;
	}

	/** Same field as exchangeQuantity: how many the mall offers. */
	public int getStock() {
		return exchangeQuantity;
	}

	public void setTitle(String title) {
		// Shares its field with setDetailUrl, so whichever of the two is called last decides
		// getDetailUrl.
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/** Same field as price: the sku's sale price, shown struck through. */
	public double getWeight() {
		return price;
	}
}
