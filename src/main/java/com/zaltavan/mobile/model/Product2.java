/*
 * Models one product or cart line as a serializable bean keyed by SKU id: equals and hashCode use
 * skuId alone, and setName, setSku and setSkuId all write it. Many fields sit behind several
 * accessor names. num backs the count, quantity, category-id and product-id accessors. selected
 * backs isSelected, isChecked and getFeatured. skuType backs getGroupType, getProductType and
 * getVersion. statusCode backs getErrorCode and getStock. Some flags are derived: getAvailable,
 * isBuyable and getTitleText read the nullable support flag, and getEnabled, getOnSale and isValid
 * read purchasable.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product2 implements Serializable {

	/**
	 * Pinned so Java serialization does not derive the id from the class shape; changing it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private int action;
	private String activityInfo;
	private int addCount;
	private int addQuantity;
	private String storeId;
	private int buyNum;
	private String cartItemId;
	private int changeCount;
	private int changeQuantity;
	private int checkState;
	private int countChange;
	private Comment coupon;
	private String couponId;
	private String deliverType;
	private String discountInfo;
	/**
	 * Holds the points of a points line as well; setExchangeIntegral writes it and getPoints reads
	 * it.
	 */
	private int expireTime;
	private boolean gift;
	private String groupDescription;
	private String groupDescriptionString;
	private String groupId;
	/**
	 * Written by setSkuImgUrl and setBarcode and read by getImageUrl and getBarcode, so the two
	 * setters overwrite each other.
	 */
	private String skuImgUrl;
	/**
	 * Kept by reference: getImages returns the very list given to setImages.
	 */
	private ArrayList<Comment> images;
	private int initialNum;
	private int isGroupPurchase;
	private String isNew;
	private String isWholesale;
	private long itemType;
	private String jsonOtherSku;
	private int limitCount;
	/**
	 * Shared by setMarketPrice and setScore; the last write wins.
	 */
	private double marketPrice;
	private String multipleIntegralText;
	/**
	 * The cart quantity behind getCount, getQuantity, getCategoryId and getProductId; any of the
	 * matching setters changes all four.
	 */
	private int num;
	private boolean optional;
	private String originalPrice;
	private int outOfZone;
	private String prodId;
	/**
	 * Written by setProdName and setSize and read back only through getSize.
	 */
	private String prodName;
	private PromotionDiscount promotion;
	/**
	 * Read by both getShipping and getPromotionDetail.
	 */
	private Comment shipping;
	private String promotionDiscountItem;
	private long promotionId;
	private ActivityModel promotionInfo;
	private String promotionTag;
	/**
	 * Defaults to false, so getEnabled, getOnSale and isValid report false until
	 * setPurchasable(true) is called.
	 */
	private boolean purchasable;
	private int rawStatusCode;
	/**
	 * Read through getRank.
	 */
	private int restrictedQuantity;
	private String saleCount;
	/**
	 * Shared by setSalePrice and setRating; getRating reads it back.
	 */
	private double salePrice;
	/**
	 * Shared by setSelected, setChecked and setFeatured; the last write wins.
	 */
	private boolean selected;
	private boolean showDivider;
	private boolean showPromotion;
	private boolean showTitle;
	private String skuId;
	private String skuMap;
	/**
	 * Shared by setSkuType, setGroupType and setVersion, so any of them can turn a line into a
	 * points line (value 2) or back.
	 */
	private long skuType;
	private int sortWeight;
	private String specId;
	private String specIdName;
	private String specName;
	private String specText;
	private String specValIdImgUrl;
	private String specValIdName;
	private String specs;
	private long status;
	/**
	 * Written by setStatusCode and setErrorCode, read by getErrorCode and getStock.
	 */
	private int statusCode;
	/**
	 * Written by setStatusMsg and setLimitMsg, read by getErrorMsg and getUnit.
	 */
	private String statusMsg;
	private int stockCount;
	/**
	 * Written by setSubtitle's only writer, setRestrictedReminder, and read by getSubtitle.
	 */
	private String subtitle;
	/**
	 * A Boolean, not a boolean, so "not sent" (null) can be told apart from an explicit false.
	 */
	private Boolean support;
	private String title;
	/**
	 * Written by setPrice and setTransPrice, read by getPrice and getDiscount.
	 */
	private double transPrice;
	/**
	 * A String here, not a boolean; getVisible returns it as stored.
	 */
	private String visible;

	/** Equal when the SKU ids match, so a cart copy equals its product. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Product2)) {
			return false;
		}
		String other = ((Product2) o).skuId;
		// Two lines whose skuId are both null also compare equal.
		return skuId == null ? other == null : skuId.equals(other);
	}

	@Override
	public int hashCode() {
		// Agrees with equals, with a null skuId hashing to 0. setName, setSku and setSkuId all
		// change skuId, so a line must not be re-keyed while it is in a hash-based set or map.
		return skuId == null ? 0 : skuId.hashCode();
	}

	/** True when the product carries a promotion. */
	public boolean hasPromotion() {
		// Checks only for presence; any non-null PromotionDiscount counts, whatever it holds.
		return promotion != null;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public int getAddCount() {
		return addCount;
	}

	public void setAddCount(int addCount) {
		this.addCount = addCount;
	}

	public void setAddQuantity(int addQuantity) {
		this.addQuantity = addQuantity;
	}

	/** The cart's delivery support (JSON "isSupport"): the same field as support. */
	public boolean getAvailable() {
		// Only an explicit FALSE makes a line unavailable: null gives true, TRUE gives true, FALSE
		// gives false.
		return !Boolean.FALSE.equals(support);
	}

	/** The SKU image: the same field as skuImgUrl. */
	public String getBarcode() {
		return skuImgUrl;
	}

	public void setBarcode(String barcode) {
		// Replaces the image URL too, since getImageUrl reads the same field.
		this.skuImgUrl = barcode;
	}

	/** Same field as storeId. */
	public String getBrand() {
		return storeId;
	}

	/** The cart line's spec name (JSON "specName"): same field as specName. */
	public String getBrandName() {
		return specName;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	/** Same value as getAvailable. */
	public boolean isBuyable() {
		return getAvailable();
	}

	public String getCartItemId() {
		return cartItemId;
	}

	/** The quantity the cart's number dialog edits: the same field as num. */
	public int getCategoryId() {
		return num;
	}

	public void setCategoryId(int categoryId) {
		// Writes num: setCategoryId(4) makes getCount, getQuantity and getProductId all return 4.
		this.num = categoryId;
	}

	public void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

	public void setChangeQuantity(int changeQuantity) {
		this.changeQuantity = changeQuantity;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	/** The cart selection: the same field as selected (JSON "selected"). */
	public boolean isChecked() {
		return selected;
	}

	public void setChecked(boolean checked) {
		// Writes selected, so it also changes isSelected and getFeatured.
		this.selected = checked;
	}

	/** The cart line's stock: the same field as stockCount (JSON "stock"). */
	public int getCommentCount() {
		return stockCount;
	}

	/** Same value as num, the cart quantity. */
	public int getCount() {
		return num;
	}

	public void setCount(int count) {
		this.num = count;
	}

	public void setCountChange(int countChange) {
		this.countChange = countChange;
	}

	public void setCoupon(Comment coupon) {
		this.coupon = coupon;
	}

	public String getCouponId() {
		return couponId;
	}

	/** The specs array text: the same field as specs. */
	public String getCover() {
		return specs;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	/** The spec roots by id (JSON "specIdName"): same field as specIdName. */
	public String getDescription() {
		return specIdName;
	}

	/** The new-product flag ("1" shows 新): same field as isNew. */
	public String getDetailUrl() {
		return isNew;
	}

	/** The price paid: the same field as transPrice. */
	public double getDiscount() {
		return transPrice;
	}

	public String getDiscountInfo() {
		return discountInfo;
	}

	public void setDiscountInfo(String discountInfo) {
		this.discountInfo = discountInfo;
	}

	/** Same value as purchasable. */
	public boolean getEnabled() {
		return purchasable;
	}

	/** The line's server code (JSON "retCod"/"statusCode"): the same field as statusCode. */
	public int getErrorCode() {
		return statusCode;
	}

	public void setErrorCode(int errorCode) {
		// Writes statusCode, the same field as setStatusCode, so getStock changes too.
		this.statusCode = errorCode;
	}

	/** Same field as statusMsg. */
	public String getErrorMsg() {
		return statusMsg;
	}

	/** exchangeIntegral, the points of a points line: same field as expireTime. */
	public void setExchangeIntegral(long exchangeIntegral) {
		// Narrows to int, so a value past the int range wraps; setExchangeIntegral(300) makes both
		// getPoints and getExpireTime return 300.
		this.expireTime = (int) exchangeIntegral;
	}

	public int getExpireTime() {
		return expireTime;
	}

	/** The text shown before the name: same field as multipleIntegralText. */
	public String getExtraInfo() {
		return multipleIntegralText;
	}

	/** Same field as selected. */
	public boolean getFeatured() {
		return selected;
	}

	public void setFeatured(boolean featured) {
		this.selected = featured;
	}

	public boolean isGift() {
		return gift;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public void setGroupDescriptionString(String groupDescriptionString) {
		this.groupDescriptionString = groupDescriptionString;
	}

	public String getGroupId() {
		return groupId;
	}

	/** Same field as skuType. */
	public long getGroupType() {
		return skuType;
	}

	public void setGroupType(long groupType) {
		this.skuType = groupType;
	}

	/** Same field as skuImgUrl. */
	public String getImageUrl() {
		return skuImgUrl;
	}

	public ArrayList<Comment> getImages() {
		return images;
	}

	public void setImages(ArrayList<Comment> images) {
		this.images = images;
	}

	public void setInitialNum(int initialNum) {
		this.initialNum = initialNum;
	}

	public void setIsGroupPurchase(int isGroupPurchase) {
		this.isGroupPurchase = isGroupPurchase;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	public long getItemType() {
		return itemType;
	}

	public void setItemType(long itemType) {
		this.itemType = itemType;
	}

	public void setJsonOtherSku(String jsonOtherSku) {
		this.jsonOtherSku = jsonOtherSku;
	}

	/** Same field as sortWeight. */
	public int getLevel() {
		return sortWeight;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	/** The limit text a line shows: same field as statusMsg. */
	public void setLimitMsg(String limitMsg) {
		// Overwrites any text from setStatusMsg; getErrorMsg and getUnit then return the limit
		// message.
		this.statusMsg = limitMsg;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	/** Same field as deliverType. */
	public String getModel() {
		return deliverType;
	}

	public void setMultipleIntegralText(String multipleIntegralText) {
		this.multipleIntegralText = multipleIntegralText;
	}

	/** Same field as skuId. */
	public String getName() {
		return skuId;
	}

	public void setName(String name) {
		// Writes skuId, so renaming a line changes its equality and hash.
		this.skuId = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/** Same value as purchasable, which the cart parser sets. */
	public boolean getOnSale() {
		return purchasable;
	}

	public boolean isOptional() {
		return optional;
	}

	/** The line's spec combination (JSON "specId"): same field as specId. */
	public String getOrigin() {
		return specId;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setOutOfZone(int outOfZone) {
		this.outOfZone = outOfZone;
	}

	/** The points of a points line: the same field as expireTime (exchangeIntegral). */
	public int getPoints() {
		return expireTime;
	}

	/** Same field as transPrice. */
	public double getPrice() {
		return transPrice;
	}

	public void setPrice(double price) {
		this.transPrice = price;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	/** The cart count: the same field as num (JSON "num"). */
	public Integer getProductId() {
		// Boxes the primitive num, so it never returns null.
		return num;
	}

	public void setProductId(Integer productId) {
		// Unboxes the argument; setProductId(null) throws NullPointerException.
		this.num = productId;
	}

	/** Same field as skuType: 2 is a points line. */
	public long getProductType() {
		return skuType;
	}

	public PromotionDiscount getPromotion() {
		return promotion;
	}

	public void setPromotion(PromotionDiscount promotion) {
		this.promotion = promotion;
	}

	/** Same field as shipping. */
	public Comment getPromotionDetail() {
		return shipping;
	}

	/** Same field as promotion. */
	public PromotionDiscount getPromotionDiscount() {
		return promotion;
	}

	/**
	 * Returns the stored String unchanged, despite the is-prefix.
	 */
	public String isPromotionDiscountItem() {
		return promotionDiscountItem;
	}

	public long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}

	public ActivityModel getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(ActivityModel promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public String getPromotionTag() {
		return promotionTag;
	}

	public void setPurchasable(boolean purchasable) {
		this.purchasable = purchasable;
	}

	/** Same value as num, the cart quantity. */
	public int getQuantity() {
		return num;
	}

	public void setQuantity(int quantity) {
		// Writes num, the count shared with setCount, setNum, setCategoryId and setProductId.
		this.num = quantity;
	}

	/** The points items one order may hold: the same field as restrictedQuantity. */
	public int getRank() {
		return restrictedQuantity;
	}

	/** The sale price: the same field as salePrice (JSON "salePrice"). */
	public double getRating() {
		return salePrice;
	}

	public void setRating(double rating) {
		// Writes salePrice, the same field as setSalePrice.
		this.salePrice = rating;
	}

	public void setRawStatusCode(int rawStatusCode) {
		this.rawStatusCode = rawStatusCode;
	}

	public void setRestrictedQuantity(int restrictedQuantity) {
		this.restrictedQuantity = restrictedQuantity;
	}

	/** restrictedReminder, shown on a points line over its limit: the same field as subtitle. */
	public void setRestrictedReminder(String restrictedReminder) {
		this.subtitle = restrictedReminder;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	/** Same field as marketPrice (cartItemsToJson writes it as "marketPrice"). */
	public double getScore() {
		return marketPrice;
	}

	public void setScore(double score) {
		// Writes marketPrice, so getMarketPrice and getScore both change.
		this.marketPrice = score;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The success page's 批发 flag (the order branch hands Commodity's isWholesale in the same place): same field as isWholesale. */
	public String getShareUrl() {
		return isWholesale;
	}

	public Comment getShipping() {
		return shipping;
	}

	public void setShipping(Comment shipping) {
		this.shipping = shipping;
	}

	/** Same field as storeId. */
	public String getShopId() {
		return storeId;
	}

	/** The spec text shown on the row: same field as specText. */
	public String getShopName() {
		return specText;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setShowPromotion(boolean showPromotion) {
		this.showPromotion = showPromotion;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	/** The last line of a promotion run shows the whole divider: same field as showDivider. */
	public boolean isShowWholeDivider() {
		return showDivider;
	}

	/** The product name: the same field as prodName. */
	public String getSize() {
		return prodName;
	}

	public void setSize(String size) {
		// Writes prodName, the same field setProdName writes.
		this.prodName = size;
	}

	/** Same field as skuId. */
	public String getSku() {
		return skuId;
	}

	public void setSku(String sku) {
		// Writes skuId, changing equality and hash like setSkuId.
		this.skuId = sku;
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

	public String getSkuMap() {
		return skuMap;
	}

	public void setSkuMap(String skuMap) {
		this.skuMap = skuMap;
	}

	public long getSkuType() {
		return skuType;
	}

	public void setSkuType(long skuType) {
		this.skuType = skuType;
	}

	/** 1 when the line belongs to a group-buy activity: same field as isGroupPurchase. */
	public int getSortOrder() {
		return isGroupPurchase;
	}

	public void setSortWeight(int sortWeight) {
		this.sortWeight = sortWeight;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public void setSpecIdName(String specIdName) {
		this.specIdName = specIdName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public void setSpecText(String specText) {
		this.specText = specText;
	}

	public void setSpecValIdImgUrl(String specValIdImgUrl) {
		this.specValIdImgUrl = specValIdImgUrl;
	}

	public void setSpecValIdName(String specValIdName) {
		this.specValIdName = specValIdName;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	/** The cart line's status code: the same field as statusCode. */
	public int getStock() {
		return statusCode;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSupport(Boolean support) {
		this.support = support;
	}

	/** The group tag: same field as groupDescription. */
	public String getTagText() {
		return groupDescription;
	}

	/** The spec values by id (JSON "specValIdName"): same field as specValIdName. */
	public String getThumbnail() {
		return specValIdName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Same value as getAvailable. */
	public boolean getTitleText() {
		return getAvailable();
	}

	public void setTransPrice(double transPrice) {
		this.transPrice = transPrice;
	}

	/** The line's status or limit text: same field as statusMsg. */
	public String getUnit() {
		return statusMsg;
	}

	/** Same value as purchasable. */
	public boolean isValid() {
		return purchasable;
	}

	/** Same field as skuType. */
	public long getVersion() {
		return skuType;
	}

	public void setVersion(long version) {
		// Writes skuType: setVersion(2) makes getProductType return 2 and so marks the line as a
		// points line.
		this.skuType = version;
	}

	public String getVisible() {
		return visible;
	}
}
