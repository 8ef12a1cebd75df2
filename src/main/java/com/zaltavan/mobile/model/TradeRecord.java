package com.zaltavan.mobile.model;

public class TradeRecord {

	private String attributes;
	private int count;
	private String detailUrl;
	private int discountType;
	private String extraInfo;
	private String groupFlag;
	private String icon;
	private String imageUrl;
	private String namePrefix;
	private String newFlag;
	private double originalPrice;
	private int pointPrice;
	private double price;
	private String productId;
	private String productName;
	private long productType;
	private String promName;
	private String promType;
	private double referencePrice;
	private double score;
	private String shareUrl;
	private String shopName;
	private int sortOrder;
	private String spec;
	private String tagText;
	private String wholesaleFlag;

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getGroupFlag() {
		return groupFlag;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNamePrefix() {
		return namePrefix;
	}

	public String getNewFlag() {
		return newFlag;
	}

	/** Same field as count. */
	public int getNum() {
		return count;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setPointPrice(int pointPrice) {
		this.pointPrice = pointPrice;
	}

	/** The points of a points line: same field as pointPrice. */
	public int getPoints() {
		return pointPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public long getProductType() {
		return productType;
	}

	public void setProductType(long productType) {
		this.productType = productType;
	}

	public String getPromName() {
		return promName;
	}

	public String getPromType() {
		return promType;
	}

	public double getReferencePrice() {
		return referencePrice;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	/** Same field as shopName. */
	public String getStoreName() {
		return shopName;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public String getWholesaleFlag() {
		return wholesaleFlag;
	}
}
