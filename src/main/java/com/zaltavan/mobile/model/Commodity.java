/*
 * Holds one goods line as a serializable bean whose setters take the server's field names, while
 * many getters read those values under other names. For example, setSkuId fills what getBarcode
 * and getBrand return, setTransPrice fills what getCostPrice returns, and setUsingIntegralText
 * fills what getStockText returns. A maintainer should therefore trace a getter to the field it
 * reads, not to its name, before changing either side. The accessors only store and return values,
 * with no checks or copying. shippingInfo is the one field created along with the object.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Commodity implements Serializable {

	/**
	 * Fixed at 1 so Java serialization accepts streams written by other builds while the field
	 * layout stays compatible; changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String attributeOne;
	private String attributeTwo;
	private String barcode;
	private String category;
	private double costPrice;
	private int createTime;
	private double decreaseRmb;
	private String description;
	private String goodsId;
	private String goodsType;
	private String imgUrl;
	private String isComment;
	private String isExchange;
	private String isNew;
	private String isWholesale;
	private String itemBuyType;
	private double marketPrice;
	private int minOrder;
	private String multipleIntegralText;
	private String num;
	private String orderCode;
	private String orderId;
	private String orderItemId;
	private String packageSpec;
	private double salePrice;
	private String prodId;
	private String prodSpecId;
	private String prodSpecName;
	private String prodTitle;
	private Comment promotionDetail;
	private String promotionName;
	private String remark;
	/**
	 * Built together with the object and given no setter, so getShippingInfo returns this same
	 * instance every time and callers work on that object itself.
	 */
	private PromotionItem shippingInfo = new PromotionItem();
	private String shopCode;
	private String storeId;
	private String shopName;
	private String skuId;
	private int starLevel;
	private String status;
	private String stockText;
	private double transPrice;
	private String unit;
	private long usingIntegral;
	private String usingIntegralText;

	public String getAttributeOne() {
		return attributeOne;
	}

	public void setAttributeOne(String attributeOne) {
		this.attributeOne = attributeOne;
	}

	public String getAttributeTwo() {
		return attributeTwo;
	}

	public void setAttributeTwo(String attributeTwo) {
		this.attributeTwo = attributeTwo;
	}

	/**
	 * Reads skuId, the value setSkuId stores, so it always matches getBrand.
	 */
	public String getBarcode() {
		return skuId;
	}

	/** Same field as skuId. */
	public String getBrand() {
		return skuId;
	}

	/** Same field as itemBuyType. */
	public void setBuyType(String buyType) {
		this.itemBuyType = buyType;
	}

	/**
	 * Reads prodSpecName, the value setProdSpecName stores.
	 */
	public String getCategory() {
		return prodSpecName;
	}

	/**
	 * Reads transPrice, so it returns whatever setTransPrice last stored, or 0.0 before that.
	 */
	public double getCostPrice() {
		return transPrice;
	}

	/** Same field as multipleIntegralText. */
	public String getCoverUrl() {
		return multipleIntegralText;
	}

	public int getCreateTime() {
		// Narrows the long usingIntegral to int, which keeps only the low 32 bits: 5000000000L
		// comes back as 705032704, and a negative or very large points value can change sign.
		return (int) usingIntegral;
	}

	public void setDecreaseRmb(double decreaseRmb) {
		this.decreaseRmb = decreaseRmb;
	}

	/** Same field as isNew. */
	public String getDeliveryNote() {
		return isNew;
	}

	/**
	 * Reads num, the string setNum stores.
	 */
	public String getDescription() {
		return num;
	}

	/** Same field as isWholesale. */
	public String getExtraInfo() {
		return isWholesale;
	}

	/**
	 * Reads orderItemId, the value setOrderItemId stores.
	 */
	public String getGoodsId() {
		return orderItemId;
	}

	/**
	 * Reads prodId, the value setProdId stores.
	 */
	public String getGoodsType() {
		return prodId;
	}

	/** Same field as imgUrl. */
	public String getImageUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public void setIsExchange(String isExchange) {
		this.isExchange = isExchange;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	public void setItemBuyType(String itemBuyType) {
		this.itemBuyType = itemBuyType;
	}

	/** Same field as multipleIntegralText. */
	public void setItemMultipleIntegralText(String itemMultipleIntegralText) {
		this.multipleIntegralText = itemMultipleIntegralText;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getMinOrder() {
		return minOrder;
	}

	public void setMinOrder(int minOrder) {
		this.minOrder = minOrder;
	}

	/**
	 * Shares its field with setItemMultipleIntegralText, so whichever runs last decides what
	 * getCoverUrl and getVideoUrl return.
	 */
	public void setMultipleIntegralText(String multipleIntegralText) {
		this.multipleIntegralText = multipleIntegralText;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	/** Same field as isWholesale. */
	public String getOwner() {
		return isWholesale;
	}

	public String getPackageSpec() {
		return packageSpec;
	}

	/** Same field as salePrice. */
	public double getPrice() {
		return salePrice;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setProdSpecId(String prodSpecId) {
		this.prodSpecId = prodSpecId;
	}

	public void setProdSpecName(String prodSpecName) {
		this.prodSpecName = prodSpecName;
	}

	public void setProdTitle(String prodTitle) {
		this.prodTitle = prodTitle;
	}

	public void setPromotionDetail(Comment promotionDetail) {
		this.promotionDetail = promotionDetail;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public PromotionItem getShippingInfo() {
		return shippingInfo;
	}

	/**
	 * Reads itemBuyType, which setItemBuyType and setBuyType both write, so the later of those two
	 * calls decides the result.
	 */
	public String getShopCode() {
		return itemBuyType;
	}

	/** Same field as storeId. */
	public String getShopId() {
		return storeId;
	}

	/**
	 * Reads isComment, the value setIsComment stores.
	 */
	public String getShopName() {
		return isComment;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Reads usingIntegralText, the value setUsingIntegralText stores.
	 */
	public String getStockText() {
		return usingIntegralText;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/** Same field as prodTitle. */
	public String getTitle() {
		return prodTitle;
	}

	public void setTransPrice(double transPrice) {
		this.transPrice = transPrice;
	}

	/**
	 * Reads prodTitle, so it always returns the same string as getTitle.
	 */
	public String getUnit() {
		return prodTitle;
	}

	public void setUsingIntegral(long usingIntegral) {
		this.usingIntegral = usingIntegral;
	}

	public void setUsingIntegralText(String usingIntegralText) {
		this.usingIntegralText = usingIntegralText;
	}

	/** Same field as multipleIntegralText. */
	public String getVideoUrl() {
		return multipleIntegralText;
	}

	/** Same field as marketPrice. */
	public double getWeight() {
		return marketPrice;
	}
}
