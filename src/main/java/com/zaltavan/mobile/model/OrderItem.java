/*
 * Describes one product or cart line as a serializable bean whose identity is its SKU id: equals
 * and hashCode look only at skuId, so two lines for the same SKU collapse into one entry in a set
 * or map whatever their price or quantity. Most fields are read through several alias getters, and
 * some setters write a field named for something else, so one stored value can appear under many
 * names. Long stock counters are narrowed to int on the way out. A line starts visible and stays
 * so until setVisible(false).
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem implements Serializable {

	/**
	 * Pinned so Java serialization does not derive the id from the class shape; changing it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by both getAttributes and getItems; the list is kept by reference, not copied.
	 */
	private ArrayList<KeyValuePair> attributes;
	private String brandId;
	private String brandName;
	private String buttonText;
	/**
	 * Backs getCategory and all the cart-count accessors, so setCategory and setCartQuantity
	 * overwrite each other.
	 */
	private int category;
	private boolean checked;
	private String createByName;
	private String createDate;
	private int groupBuyQuantity;
	private int groupBuyStatus;
	private double groupBuyUnitPrice;
	private String groupDescription;
	private String hint;
	private String skuImgUrl;
	/**
	 * Read only as an int, through getStockAlert and getUpdatedAt.
	 */
	private long inventoryWarning;
	private String isNew;
	private String isWholesale;
	private String lastUpdateDate;
	private int limitNum;
	private double marketPrice;
	private String multipleIntegralText;
	private String name;
	private String payMethod;
	private String prodCode;
	private String prodId;
	/**
	 * Read through getProductType, getRefundReason, getSaleType and getType; setPromType is the
	 * only writer.
	 */
	private String promType;
	private String promTypeName;
	/**
	 * One string read under four names (getPayType, getProId, getPromotionId, getVersion);
	 * setPromotionDetailIds is its only writer.
	 */
	private String promotionDetailIds;
	private String promotionFreezeBalance;
	/**
	 * Read through getPromotionPrice, getPromPrice and getRate.
	 */
	private double promotionPrice;
	private int purchaseCountLimit;
	private int quantity;
	/**
	 * Read through getPrice and getDiscount.
	 */
	private double salePrice;
	private String saledAmount;
	private boolean selected;
	private String skuCode;
	private String skuId;
	private int skuPurchaseQuantity;
	private String skuSpecId;
	private String skuSpecName;
	private String skuStatus;
	private String skuType;
	private String sortRank;
	private String status;
	/**
	 * A long that getStock and getCreatedAt narrow to int.
	 */
	private long stockBalance;
	private String storeName;
	private String storeUrl;
	/**
	 * Written by both setTime and setStockBalanceText, so whichever is called last decides what
	 * getTime and getBalance return.
	 */
	private String time;
	private String title;
	private String totalNumber;
	private String updateByName;
	private String url;
	/** False only for the filler cell that evens out the grid's last row. */
	private boolean visible = true;

	/** Equal when the product ids match. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof OrderItem)) {
			return false;
		}
		// Only skuId is compared; prodId, prices and quantities play no part, so a line and its
		// cart copy with the same SKU are equal.
		String other = ((OrderItem) o).skuId;
		// Two items whose skuId are both null also compare equal.
		return skuId == null ? other == null : skuId.equals(other);
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal skuIds give equal hashes, and a null skuId hashes to 0.
		// Because setId and setSkuId change skuId, an item must not be re-keyed while it sits in a
		// hash-based set or map, or it can no longer be found there.
		return skuId == null ? 0 : skuId.hashCode();
	}

	public double getAmount() {
		// Reads marketPrice, the same value as getMarketPrice.
		return marketPrice;
	}

	public ArrayList<KeyValuePair> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<KeyValuePair> attributes) {
		this.attributes = attributes;
	}

	/** Same field as time. */
	public String getBalance() {
		return time;
	}

	public String getBizType() {
		// Reads promTypeName, the same value as getPromFlag.
		return promTypeName;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	/** The line's count in the cart: the same field as category (cartQuantity). */
	public int getCartCount() {
		return category;
	}

	public void setCartCount(int cartCount) {
		// Writes category: setCartCount(3) makes getCategory, getCartNum and getCartQuantity all
		// return 3.
		this.category = cartCount;
	}

	/** Same field as checked. */
	public boolean isCartDisabled() {
		return checked;
	}

	/** Same field as category. */
	public int getCartNum() {
		return category;
	}

	public int getCartQuantity() {
		// Reads category, like getCartCount and getCartNum.
		return category;
	}

	public void setCartQuantity(int cartQuantity) {
		this.category = cartQuantity;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		// Also changes every cart-count getter, since they share this field.
		this.category = category;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCode() {
		// Reads prodId, the same value as getProdId and getProductId.
		return prodId;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getCreatedAt() {
		// Narrows stockBalance to int; a value past the int range wraps, so 4294967301 (2^32 + 5)
		// comes back as 5.
		return (int) stockBalance;
	}

	public double getDiscount() {
		// Reads salePrice, the same value as getPrice.
		return salePrice;
	}

	/** Same field as multipleIntegralText. */
	public String getDisplayName() {
		return multipleIntegralText;
	}

	public void setGroupBuyQuantity(int groupBuyQuantity) {
		this.groupBuyQuantity = groupBuyQuantity;
	}

	public void setGroupBuyStatus(int groupBuyStatus) {
		this.groupBuyStatus = groupBuyStatus;
	}

	public void setGroupBuyUnitPrice(double groupBuyUnitPrice) {
		this.groupBuyUnitPrice = groupBuyUnitPrice;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	/** Same field as groupDescription. */
	public String getGroupFlag() {
		return groupDescription;
	}

	/** Same field as groupBuyQuantity. */
	public int getGroupMinNum() {
		return groupBuyQuantity;
	}

	/** Same field as groupBuyUnitPrice. */
	public double getGroupPrice() {
		return groupBuyUnitPrice;
	}

	public String getHint() {
		return hint;
	}

	public String getId() {
		// Returns skuId, the key that equals and hashCode use.
		return skuId;
	}

	public void setId(String id) {
		// Writes skuId, so it changes the item's equality and hash just like setSkuId.
		this.skuId = id;
	}

	/** Same field as skuImgUrl. */
	public String getImageUrl() {
		return skuImgUrl;
	}

	public void setInventoryWarning(long inventoryWarning) {
		this.inventoryWarning = inventoryWarning;
	}

	public void setInventoryWarningText(String inventoryWarningText) {
		// Stores the text in hint, so getHint returns it.
		this.hint = inventoryWarningText;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	public ArrayList<KeyValuePair> getItems() {
		// Returns the attributes list itself, the same object as getAttributes.
		return attributes;
	}

	/** Same field as groupDescription. */
	public String getKeyword() {
		return groupDescription;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMultipleIntegralText(String multipleIntegralText) {
		this.multipleIntegralText = multipleIntegralText;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same field as isNew. */
	public String getNewFlag() {
		return isNew;
	}

	/** Same field as groupBuyQuantity. */
	public int getPageSize() {
		return groupBuyQuantity;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	/** Same field as promotionDetailIds. */
	public String getPayType() {
		return promotionDetailIds;
	}

	/** Same field as multipleIntegralText. */
	public String getPrefix() {
		return multipleIntegralText;
	}

	/** Same field as salePrice. */
	public double getPrice() {
		return salePrice;
	}

	/** Same field as promotionDetailIds. */
	public String getProId() {
		return promotionDetailIds;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	/** Same field as prodId. */
	public String getProductId() {
		return prodId;
	}

	/** Same field as promType. */
	public String getProductType() {
		return promType;
	}

	/** Same field as groupBuyUnitPrice. */
	public double getProgress() {
		return groupBuyUnitPrice;
	}

	/** Same field as promTypeName. */
	public String getPromFlag() {
		return promTypeName;
	}

	/** Same field as promotionPrice. */
	public double getPromPrice() {
		return promotionPrice;
	}

	public void setPromType(String promType) {
		this.promType = promType;
	}

	public void setPromTypeName(String promTypeName) {
		this.promTypeName = promTypeName;
	}

	public void setPromotionDetailIds(String promotionDetailIds) {
		this.promotionDetailIds = promotionDetailIds;
	}

	public void setPromotionFreezeBalance(String promotionFreezeBalance) {
		this.promotionFreezeBalance = promotionFreezeBalance;
	}

	/** Same field as promotionDetailIds. */
	public String getPromotionId() {
		return promotionDetailIds;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setPurchaseCountLimit(int purchaseCountLimit) {
		this.purchaseCountLimit = purchaseCountLimit;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * Reads promotionPrice, the same value as getPromotionPrice.
	 */
	public double getRate() {
		return promotionPrice;
	}

	/** Same field as promType. */
	public String getRefundReason() {
		return promType;
	}

	/** Same field as purchaseCountLimit. */
	public int getRestrictNum() {
		return purchaseCountLimit;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	/** Same field as promType. */
	public String getSaleType() {
		return promType;
	}

	public String getSaledAmount() {
		return saledAmount;
	}

	public void setSaledAmount(String saledAmount) {
		this.saledAmount = saledAmount;
	}

	public boolean getSelected() {
		return selected;
	}

	public String getSerial() {
		// Reads skuImgUrl, the same value as getImageUrl.
		return skuImgUrl;
	}

	public String getShipTime() {
		// Reads title, the value written by setTitle.
		return title;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		// Re-keys the item the same way setId does.
		this.skuId = skuId;
	}

	public void setSkuImgUrl(String skuImgUrl) {
		this.skuImgUrl = skuImgUrl;
	}

	public void setSkuPurchaseQuantity(int skuPurchaseQuantity) {
		this.skuPurchaseQuantity = skuPurchaseQuantity;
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

	/** Same field as purchaseCountLimit. */
	public int getSortOrder() {
		return purchaseCountLimit;
	}

	public void setSortRank(String sortRank) {
		this.sortRank = sortRank;
	}

	public String getStatus() {
		return status;
	}

	/** Same field as isNew. */
	public String getStatusText() {
		return isNew;
	}

	/** Same field as stockBalance. */
	public int getStock() {
		return (int) stockBalance;
	}

	/** Same field as inventoryWarning. */
	public int getStockAlert() {
		return (int) inventoryWarning;
	}

	public void setStockBalance(long stockBalance) {
		this.stockBalance = stockBalance;
	}

	public void setStockBalanceText(String stockBalanceText) {
		// Writes time, so it replaces any value from setTime and shows up in getTime and
		// getBalance.
		this.time = stockBalanceText;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	/** Same field as promType. */
	public String getType() {
		return promType;
	}

	public void setUpdateByName(String updateByName) {
		this.updateByName = updateByName;
	}

	public int getUpdatedAt() {
		// Narrows inventoryWarning to int, so it always equals getStockAlert.
		return (int) inventoryWarning;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Same field as promotionDetailIds. */
	public String getVersion() {
		return promotionDetailIds;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		// Pass false only for a filler cell; real items keep the default true.
		this.visible = visible;
	}
}
