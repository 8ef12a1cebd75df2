/*
 * Holds stock and price data for one SKU: stock balance and status, exchange quantity and
 * threshold, price, points price, limit price and limit stock. equals and hashCode compare only
 * skuId, so a set or map key holds one entry per SKU whatever its stock or price.
 */
package com.zaltavan.mobile.model;

public class SkuStock {

	private int exchangeQuantity;
	private int inventoryThreshold;
	private String jfPrice;
	/**
	 * limitPrice, limitStock, points, jfPrice, stockStatus and price have getters but no setters
	 * here, so on a new instance they read null or 0.0.
	 */
	private String limitPrice;
	private String limitStock;
	private String points;
	private double price;
	private int promotionType;
	private String skuId;
	private int stockBalance;
	private String stockStatus;

	/** Equal when the SKU ids match. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SkuStock)) {
			return false;
		}
		String other = ((SkuStock) o).skuId;
		return skuId == null ? other == null : skuId.equals(other);
	}

	@Override
	public int hashCode() {
		// A null skuId hashes to 0, which keeps this consistent with equals treating two null ids
		// as equal.
		return skuId == null ? 0 : skuId.hashCode();
	}

	public void setExchangeQuantity(int exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	public void setInventoryThreshold(int inventoryThreshold) {
		this.inventoryThreshold = inventoryThreshold;
	}

	public String getJfPrice() {
		return jfPrice;
	}

	/** The points floor's stock (parseSkuExchanges' EXCHANGE_QUANTITY): same field as exchangeQuantity. */
	public String getJfStock() {
		// Converts the int with String.valueOf, so an unset quantity reads as "0", never null.
		return String.valueOf(exchangeQuantity);
	}

	public String getLimitPrice() {
		return limitPrice;
	}

	public String getLimitStock() {
		return limitStock;
	}

	public String getPoints() {
		return points;
	}

	public double getPrice() {
		return price;
	}

	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	/** Same field as stockBalance. */
	public int getStock() {
		return stockBalance;
	}

	public void setStockBalance(int stockBalance) {
		this.stockBalance = stockBalance;
	}

	public String getStockStatus() {
		return stockStatus;
	}
}
