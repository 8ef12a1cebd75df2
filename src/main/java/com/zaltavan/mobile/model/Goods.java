/*
 * Holds one product SKU's data as a mutable bean: strings for codes, ids, status and stock,
 * doubles for market and sale price, an int quantity, and flags for sale, selection and edit mode.
 * Several accessor pairs share one field, so a write through either name changes both reads. The
 * attribute list is stored untyped and handed back typed as KeyValuePair.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A favourite as the favourites screen reads it: name is the sku id, category and cartCount the
 * stock, limit the quantity in the cart, model the title, images the shown attributes, description
 * the sold amount, inStock the edit mode, sku the promotion ids; those accessors work on the fields
 * JsonMapper.parseGoods fills.
 */
public class Goods {

	private ArrayList attributes;
	private String barCode;
	private String skuImgUrl;
	/**
	 * Boxed Boolean, so it is null until setEditing or setInStock runs; getInStock returns it
	 * unchanged.
	 */
	private Boolean editing;
	private String isNew;
	private String isWholesale;
	private double marketPrice;
	private boolean onSale;
	private double salePrice;
	private String prodCode;
	private String prodId;
	private String prodStatus;
	private String promotionDetailIds;
	/**
	 * Read by both getQuantity and getLimit, so the two always agree.
	 */
	private int quantity;
	private String saledAmount;
	private boolean selected;
	private String skuCode;
	private String skuId;
	private String skuStatus;
	private String sortRank;
	/**
	 * Kept as a string and never parsed here; getCartCount and getCategory both return it.
	 */
	private String stockBalance;
	private String title;
	private String totalNumber;

	public void setAttributes(ArrayList attributes) {
		this.attributes = attributes;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	/** Same field as stockBalance. */
	public String getCartCount() {
		return stockBalance;
	}

	public String getCategory() {
		return stockBalance;
	}

	/** Same field as skuImgUrl. */
	public String getCoverUrl() {
		return skuImgUrl;
	}

	public String getDescription() {
		// Returns saledAmount as the unparsed string it was set to.
		return saledAmount;
	}

	public void setEditing(Boolean editing) {
		this.editing = editing;
	}

	public ArrayList<KeyValuePair> getImages() {
		// Returns the untyped list under a KeyValuePair element type; Java does not check the
		// elements here, so an element of another type fails with ClassCastException only when it
		// is read as a KeyValuePair.
		return attributes;
	}

	public Boolean getInStock() {
		return editing;
	}

	public void setInStock(Boolean inStock) {
		// Writes editing, the same field setEditing writes; passing null makes getInStock return
		// null.
		this.editing = inStock;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	/** Same field as quantity. */
	public int getLimit() {
		return quantity;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getModel() {
		return title;
	}

	public String getName() {
		return skuId;
	}

	public void setName(String name) {
		// Writes skuId, the same field setSkuId writes, so whichever call runs last decides what
		// getName returns.
		this.skuId = name;
	}

	public boolean getOnSale() {
		return onSale;
	}

	public void setOnSale(boolean onSale) {
		this.onSale = onSale;
	}

	/** Same field as marketPrice. */
	public double getOriginalPrice() {
		return marketPrice;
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

	public void setProdStatus(String prodStatus) {
		this.prodStatus = prodStatus;
	}

	/** Same field as prodId. */
	public String getProductId() {
		return prodId;
	}

	public void setPromotionDetailIds(String promotionDetailIds) {
		this.promotionDetailIds = promotionDetailIds;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public void setSaledAmount(String saledAmount) {
		this.saledAmount = saledAmount;
	}

	public boolean getSelected() {
		return selected;
	}

	public boolean isSelected() {
		// Same value as getSelected; both names read one field.
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSku() {
		// Returns the promotion detail id string as stored, with no splitting into separate ids.
		return promotionDetailIds;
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

	public void setSkuStatus(String skuStatus) {
		this.skuStatus = skuStatus;
	}

	public void setSortRank(String sortRank) {
		this.sortRank = sortRank;
	}

	public void setStockBalance(String stockBalance) {
		this.stockBalance = stockBalance;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}
}
