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
	private String name;
	private int num;
	private double price;
	private PromotionDiscount promotion;
	private SimpleItem promotionTag;
	private int quota;
	private int restrictedQuantity;
	private int reviewCount;
	private int sales;
	private int selected;
	private boolean showPromotion;
	private String skuId;
	private int skuType;
	private String sortNumber;
	private int stock;
	private String title;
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

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public PromotionDiscount getPromotion() {
		return promotion;
	}

	public SimpleItem getPromotionTag() {
		return promotionTag;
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

	public int isSelected() {
		return selected;
	}

	public void setShowPromotion(boolean showPromotion) {
		this.showPromotion = showPromotion;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSkuImgUrl(String skuImgUrl) {
		this.skuImgUrl = skuImgUrl;
	}

	public int getSkuType() {
		return skuType;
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
