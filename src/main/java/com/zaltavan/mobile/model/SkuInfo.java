/*
 * Adds the detail reply's raw sku fields on top of Commodity2; most are only stored, with no
 * getter in this class. Two setters mirror their value into the parent: setSalePrice also calls
 * setPrice, and setStockBalance also calls setStock. The values Commodity2's readers see therefore
 * follow these fields, as long as no later call writes the parent fields directly.
 */
package com.zaltavan.mobile.model;

/**
 * A sku as the detail reply lists it; the product screens read it as Commodity2 (status = sku id, price = sale
 * price, stock = stock balance, brand/specText = its spec pairs "name:::value|||...", origin = "specId:::valueId|||...",
 * limitCount = its picture, score = market price): Commodity2's setters for SKU_ID, SKU_SPEC_NAME, SKU_SPEC_ID,
 * SKU_IMG_URL, MARKET_PRICE, YW_P_P_D_ID, IS_EXCHANGE, EXCHANGE_QUANTITY, INVENTORY_THRESHOLD and
 * RESTRICTED_QUANTITY write those fields.
 */
public class SkuInfo extends Commodity2 {

	private String createByName;
	private String createDate;
	/**
	 * exchangeFee and exchangeIntegral are doubles, unlike most fields here, which keep the
	 * reply's values as strings.
	 */
	private double exchangeFee;
	private double exchangeIntegral;
	private String lastUpdateDate;
	private String prodCode;
	private String prodId;
	private String promotionDetailIds;
	private String promotionFreezeBalance;
	private String promotionRemark;
	private String promotionType;
	private String purchaseCountLimit;
	private String purchaseLimitType;
	private String purchaseOrderCount;
	private String purchaseOrderCountLimit;
	/**
	 * Kept in step with the inherited price by setSalePrice.
	 */
	private String salePrice;
	private String saledAmount;
	private String skuCode;
	/**
	 * A long rather than a string; it is stored only and never read back here.
	 */
	private long skuPurchaseQuantity;
	private String skuStatus;
	private String skuType;
	private String sortRank;
	/**
	 * Kept in step with the inherited stock by setStockBalance.
	 */
	private int stockBalance;

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setExchangeFee(double exchangeFee) {
		this.exchangeFee = exchangeFee;
	}

	public void setExchangeIntegral(double exchangeIntegral) {
		this.exchangeIntegral = exchangeIntegral;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setPromotionDetailIds(String promotionDetailIds) {
		this.promotionDetailIds = promotionDetailIds;
	}

	public void setPromotionFreezeBalance(String promotionFreezeBalance) {
		this.promotionFreezeBalance = promotionFreezeBalance;
	}

	public void setPromotionRemark(String promotionRemark) {
		this.promotionRemark = promotionRemark;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setPurchaseCountLimit(String purchaseCountLimit) {
		this.purchaseCountLimit = purchaseCountLimit;
	}

	public void setPurchaseLimitType(String purchaseLimitType) {
		this.purchaseLimitType = purchaseLimitType;
	}

	public void setPurchaseOrderCount(String purchaseOrderCount) {
		this.purchaseOrderCount = purchaseOrderCount;
	}

	public void setPurchaseOrderCountLimit(String purchaseOrderCountLimit) {
		this.purchaseOrderCountLimit = purchaseOrderCountLimit;
	}

	/**
	 * Keeps the sale price as text here and hands the same value to the inherited setPrice, so
	 * whatever that setter does with a null or non-numeric string happens on this call too.
	 * Calling setPrice alone afterwards changes the parent price but leaves salePrice unchanged.
	 */
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
		setPrice(salePrice);
	}

	public void setSaledAmount(String saledAmount) {
		this.saledAmount = saledAmount;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public void setSkuPurchaseQuantity(long skuPurchaseQuantity) {
		this.skuPurchaseQuantity = skuPurchaseQuantity;
	}

	public void setSkuStatus(String skuStatus) {
		this.skuStatus = skuStatus;
	}

	public void setSkuType(String skuType) {
		this.skuType = skuType;
	}

	public void setSortRank(String sortRank) {
		this.sortRank = sortRank;
	}

	/**
	 * Stores the count and hands it to the inherited setStock in the same call. A later direct
	 * setStock call updates only the parent, which leaves stockBalance behind.
	 */
	public void setStockBalance(int stockBalance) {
		this.stockBalance = stockBalance;
		setStock(stockBalance);
	}
}
