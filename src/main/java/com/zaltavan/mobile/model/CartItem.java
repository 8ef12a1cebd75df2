/*
 * One sku row with its prices, stock, sales, spec and promotion fields, filled by setters and read
 * partly through getters named for other screens' slots. Identity is the sku id alone, used by
 * equals and hashCode and written by both setSkuId and setItemId. Prices are doubles, while stock,
 * sold amount and most codes stay strings exactly as set.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A browse-history row as the history screen reads it: itemId is the sku id, shopName the image,
 * checkText the title, shopId the stock, extraInfo the sold amount, shippingNote the promotion
 * ids; those accessors work on the fields JsonMapper.parseSkuSummary fills.
 */
public class CartItem {

	/**
	 * Null until setAttributes; getAttributes returns the list as given.
	 */
	private ArrayList<KeyValuePair> attributes;
	private String barCode;
	/**
	 * Read through getCount and getStatus; starts at 0.
	 */
	private int count;
	private String createByName;
	private String createDate;
	private boolean deleted;
	/**
	 * deleted and editable are plain booleans starting false, each with its own getter.
	 */
	private boolean editable;
	/**
	 * editing and selected are Boolean wrappers and start null; getSelected returns null until
	 * setSelected runs, so unboxing it in a condition throws NullPointerException.
	 */
	private Boolean editing;
	/**
	 * Read through getImageUrl and getShopName.
	 */
	private String skuImgUrl;
	private String isNew;
	private String isWholesale;
	/**
	 * Read through getCheckText and getItemName.
	 */
	private String title;
	private String lastUpdateDate;
	/**
	 * marketPrice is read as getOriginalPrice and salePrice as getPrice; both start at 0.0.
	 */
	private double marketPrice;
	private double salePrice;
	private String prodCode;
	private String prodId;
	/**
	 * Read back unchanged through getShippingNote.
	 */
	private String promotionDetailIds;
	private String promotionFreezeBalance;
	private String purchasePrice;
	private String rowNumber;
	/**
	 * Stored as a string and read back through getExtraInfo without formatting.
	 */
	private String saledAmount;
	private Boolean selected;
	private String skuCode;
	/**
	 * Read through getItemId and getPageSize, written by setSkuId and setItemId.
	 */
	private String skuId;
	private String skuSpecId;
	private String skuSpecName;
	private String skuStatus;
	private String skuType;
	private String sortRank;
	/**
	 * Returned by both getProgress and getShopId as the raw string; callers comparing stock must
	 * parse it.
	 */
	private String stockBalance;
	private String totalNumber;
	private String updateByName;

	/** Equal when the item ids match. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CartItem)) {
			return false;
		}
		// Only skuId is compared: rows for the same sku with different counts are equal, and two
		// rows with null ids are equal.
		String other = ((CartItem) o).skuId;
		return skuId == null ? other == null : skuId.equals(other);
	}

	@Override
	public int hashCode() {
		// Consistent with equals, with a null id hashing to 0; changing the id through setSkuId or
		// setItemId while the row is in a HashSet or is a HashMap key loses it from lookups.
		return skuId == null ? 0 : skuId.hashCode();
	}

	public ArrayList<KeyValuePair> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<KeyValuePair> attributes) {
		this.attributes = attributes;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getCheckText() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean getEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setEditing(Boolean editing) {
		this.editing = editing;
	}

	public String getExtraInfo() {
		return saledAmount;
	}

	/** Same field as skuImgUrl. */
	public String getImageUrl() {
		return skuImgUrl;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	public String getItemId() {
		return skuId;
	}

	public void setItemId(String itemId) {
		this.skuId = itemId;
	}

	/** Same field as title. */
	public String getItemName() {
		return title;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	/** Same field as marketPrice. */
	public double getOriginalPrice() {
		return marketPrice;
	}

	/** The sku the history row adds: same field as skuId. */
	public String getPageSize() {
		return skuId;
	}

	/** Same field as salePrice. */
	public double getPrice() {
		return salePrice;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	/** The stock the row's add is checked against: same field as stockBalance. */
	public String getProgress() {
		return stockBalance;
	}

	public void setPromotionDetailIds(String promotionDetailIds) {
		this.promotionDetailIds = promotionDetailIds;
	}

	public void setPromotionFreezeBalance(String promotionFreezeBalance) {
		this.promotionFreezeBalance = promotionFreezeBalance;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public void setRowNumber(String rowNumber) {
		this.rowNumber = rowNumber;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public void setSaledAmount(String saledAmount) {
		this.saledAmount = saledAmount;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public String getShippingNote() {
		return promotionDetailIds;
	}

	public String getShopId() {
		return stockBalance;
	}

	public String getShopName() {
		return skuImgUrl;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSkuImgUrl(String skuImgUrl) {
		this.skuImgUrl = skuImgUrl;
	}

	public void setSkuSpecId(String skuSpecId) {
		this.skuSpecId = skuSpecId;
	}

	public void setSkuSpecName(String skuSpecName) {
		this.skuSpecName = skuSpecName;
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

	/** The count of this sku in the cart: same field as count. */
	public int getStatus() {
		return count;
	}

	public void setStockBalance(String stockBalance) {
		this.stockBalance = stockBalance;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setUpdateByName(String updateByName) {
		this.updateByName = updateByName;
	}
}
