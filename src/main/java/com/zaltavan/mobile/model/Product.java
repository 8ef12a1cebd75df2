package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Product implements Serializable {

	private static final long serialVersionUID = 1L;

	private String detailUrl;
	private double exchangeFee;
	private int exchangeIntegral;
	private int exchangeQuantity;
	private String groupDescription;
	private String skuImgUrl;
	private int index;
	private String integralMallId;
	private int inventoryThreshold;
	private String title;
	private double price;
	private int quota;
	private int restrictedQuantity;
	private int reviewCount;
	private int sales;
	private String skuId;
	private String sortNumber;
	private int stock;
	private String updateTime;
	private double weight;

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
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

	/** Same field as title. */
	public String getName() {
		return title;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getQuota() {
		return quota;
	}

	public void setRestrictedQuantity(int restrictedQuantity) {
		this.restrictedQuantity = restrictedQuantity;
	}

	public int getReviewCount() {
		return reviewCount;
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

	public int getStock() {
		return stock;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getWeight() {
		return weight;
	}
}
