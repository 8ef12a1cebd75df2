/*
 * Holds one sku's price, stock and points-exchange settings in a serializable bean. Its setters
 * are named after the server's columns but store into fields with other names, and several getters
 * read one shared field. limitCount carries the sku picture, status carries the sku id, brand
 * carries the spec text, and originalPrice carries the promotion entry. Because of this sharing,
 * setStatus or setBrand overwrites the sku id or the spec pairs that another setter stored, and
 * the last write wins.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Commodity2 implements Serializable {

	/**
	 * Fixed so serialized skus stay readable by builds whose field layout is compatible; changing
	 * it breaks reading older streams.
	 */
	private static final long serialVersionUID = 1L;

	/** The points switch for this sku: off until the detail or the dialog sets it. */
	private Boolean available = Boolean.FALSE;
	private String brand;
	private String category;
	private String count;
	private long createTime;
	private String detailPic;
	private int exchangeLimit;
	private int expireTime;
	private long flag;
	private String limitCount;
	private String origin;
	private String originalPrice;
	private double pointPrice;
	private int pointStock;
	private String price;
	private String rank;
	private String score;
	private String size;
	private String sortOrder;
	private String status;
	private int stock;
	private int type;
	private String unit;
	private long updateTime;

	/**
	 * Returns the Boolean object itself; unboxing it in a condition throws NullPointerException if
	 * setAvailable or setUseScore stored null.
	 */
	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	/** Same field as limitCount: the sku's picture (a cart line's skuImgUrl). */
	public String getBarcode() {
		return limitCount;
	}

	public String getBrand() {
		return brand;
	}

	/**
	 * Writes the same field as setSkuSpecName, so getSpecInfo and getSpecText return whichever of
	 * the two ran last.
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCategory() {
		return category;
	}

	public String getCount() {
		return count;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDetailPic() {
		return detailPic;
	}

	/**
	 * Returns the restricted quantity setRestrictedQuantity stores, 0 until it is set.
	 */
	public int getExchangeLimit() {
		return exchangeLimit;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	/** Same field as limitCount: the sku's picture. */
	public String getImageUrl() {
		return limitCount;
	}

	public String getLimitCount() {
		return limitCount;
	}

	/**
	 * Writes the same field as setSkuImgUrl, and getBarcode, getImageUrl and getThumbnail all read
	 * it, so a later call to either setter replaces the picture.
	 */
	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}

	/** SKU_IMG_URL: same field as limitCount. */
	public void setSkuImgUrl(String skuImgUrl) {
		this.limitCount = skuImgUrl;
	}

	public String getOrigin() {
		return origin;
	}

	/**
	 * Writes the same field as setSkuSpecId; the later of the two calls wins.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/** SKU_SPEC_ID ("specId:::valueId|||..."): same field as origin. */
	public void setSkuSpecId(String skuSpecId) {
		this.origin = skuSpecId;
	}

	/** The sku's promotion entry (YW_P_P_D_ID) that the can-buy check sends as promdId. */
	public String getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * Stored in originalPrice, so getOriginalPrice and getVideo both return it; despite the
	 * field's name it holds no price.
	 */
	public void setPromotionDetailId(String promotionDetailId) {
		this.originalPrice = promotionDetailId;
	}

	public double getPointPrice() {
		return pointPrice;
	}

	/**
	 * Returns the stock setExchangeQuantity stored; the threshold from setInventoryThreshold is
	 * kept separately in type and is not subtracted here.
	 */
	public int getPointStock() {
		return pointStock;
	}

	/** EXCHANGE_QUANTITY, the sku's stock for points: same field as pointStock. */
	public void setExchangeQuantity(int exchangeQuantity) {
		this.pointStock = exchangeQuantity;
	}

	/** INVENTORY_THRESHOLD, the part of the points stock not for exchange: same field as type. */
	public void setInventoryThreshold(int inventoryThreshold) {
		this.type = inventoryThreshold;
	}

	/** IS_EXCHANGE, "1" when the sku is sold for points: same field as rank. */
	public void setIsExchange(String isExchange) {
		this.rank = isExchange;
	}

	/** RESTRICTED_QUANTITY, the points items one order may hold: same field as exchangeLimit. */
	public void setRestrictedQuantity(int restrictedQuantity) {
		this.exchangeLimit = restrictedQuantity;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Prices are kept as strings, so callers must parse them before any arithmetic; getRating
	 * returns the same string.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Holds what setIsExchange stored; compare it with "1" through equals on the literal, since
	 * the field is null until set.
	 */
	public String getRank() {
		return rank;
	}

	/** Same field as price: the sale price. */
	public String getRating() {
		return price;
	}

	/** The market price (MARKET_PRICE). */
	public String getScore() {
		return score;
	}

	public void setMarketPrice(String marketPrice) {
		this.score = marketPrice;
	}

	public String getSize() {
		return size;
	}

	/** Same field as status: the sku id. */
	public String getSku() {
		return status;
	}

	/** Same field as status: the sku id. */
	public String getSkuId() {
		return status;
	}

	/** SKU_ID: same field as status. */
	public void setSkuId(String skuId) {
		this.status = skuId;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/** Same field as brand: the spec pairs "name:::value|||...". */
	public String getSpecInfo() {
		return brand;
	}

	/** Same field as brand: the spec pairs "name:::value|||...". */
	public String getSpecText() {
		return brand;
	}

	/** SKU_SPEC_NAME: same field as brand. */
	public void setSkuSpecName(String skuSpecName) {
		this.brand = skuSpecName;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Writes status, the field setSkuId also uses, so it replaces the sku id that getSku and
	 * getSkuId return.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	/** Same field as limitCount: the sku's picture. */
	public String getThumbnail() {
		return limitCount;
	}

	/**
	 * Returns the inventory threshold setInventoryThreshold stored, 0 until it is set.
	 */
	public int getType() {
		return type;
	}

	public String getUnit() {
		return unit;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/** The detail's points mode for the sku: same field as available (the dialog's points switch). */
	public void setUseScore(Boolean useScore) {
		this.available = useScore;
	}

	/** Same field as originalPrice: the promotion entry the can-buy check sends. */
	public String getVideo() {
		return originalPrice;
	}
}
