/*
 * One trade or cart line: product, shop, prices, points, promotion and display flags. Many getters
 * read a field under another name, and setSpec writes promType rather than attributes, so getSpec
 * and setSpec never touch the same field. A value passed to setSpec comes back from getPromType,
 * while getSpec returns what setAttributes stored. Prices are doubles and points an int, with no
 * rounding or checks.
 */
package com.zaltavan.mobile.model;

public class TradeRecord {

	/**
	 * attributes, count, detailUrl, extraInfo, productId, score, shareUrl, shopName, sortOrder and
	 * tagText have no same-named getter; each is readable only through its alias getter.
	 */
	private String attributes;
	private int count;
	private String detailUrl;
	private String extraInfo;
	private String icon;
	private String imageUrl;
	/**
	 * originalPrice and price are separate doubles; nothing here keeps one above or below the
	 * other.
	 */
	private double originalPrice;
	private int pointPrice;
	private double price;
	/**
	 * Also returned by getProductName, so whatever id is set here is what a caller reading the
	 * name receives.
	 */
	private String productId;
	/**
	 * A long type code, stored and returned unchanged.
	 */
	private long productType;
	/**
	 * promName has a getter but no setter, so it reads null unless something writes it by other
	 * means.
	 */
	private String promName;
	private String promType;
	private double score;
	private String shareUrl;
	private String shopName;
	private int sortOrder;
	private String tagText;

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	/** Same field as sortOrder. */
	public int getDiscountType() {
		return sortOrder;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** Same field as tagText. */
	public String getGroupFlag() {
		return tagText;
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

	/** Same field as extraInfo. */
	public String getNamePrefix() {
		return extraInfo;
	}

	/** Same field as detailUrl. */
	public String getNewFlag() {
		return detailUrl;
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

	/**
	 * Stored as an int and read back through getPoints; there is no getPointPrice.
	 */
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

	/** Same field as productId. */
	public String getProductName() {
		return productId;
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

	/** The line's promotion type ("1".."5"; the cart branch hands Comment.getTitle, the ywProdPromotion type). */
	public String getPromType() {
		return promType;
	}

	/** Same field as score. */
	public double getReferencePrice() {
		return score;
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

	/** The line's spec text (both branches of buildCartItems hand it to setAttributes): same field as attributes. */
	public String getSpec() {
		return attributes;
	}

	/** buildCartItems hands the line's promotion type here (Comment.getTitle): same field as promType. */
	public void setSpec(String spec) {
		this.promType = spec;
	}

	/** Same field as shopName. */
	public String getStoreName() {
		return shopName;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	/** Same field as shareUrl. */
	public String getWholesaleFlag() {
		return shareUrl;
	}
}
