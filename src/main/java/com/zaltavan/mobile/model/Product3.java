/*
 * Serializable value object for a product or home-page item, with private fields, setters and
 * getters and no other logic. Many getters are aliases that read one shared field under other
 * names, and several setters write the same field. A write under one name therefore changes what
 * every alias returns: setQuantity(3), for example, makes getCartCount, getCartQuantity,
 * getDiscount and getQuantity all return 3. Two kinds of alias convert the value as they read it:
 * the saledAmount ones return it as a String, and getPromotionFlag turns isSave into 0 or 1.
 * Fields with no setter here, such as id, hot or label, can get a value only through
 * deserialization or reflection; otherwise they read as null, 0 or false.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product3 implements Serializable {

	/**
	 * Keeps the stream ID fixed so that instances serialized earlier, for example into intent
	 * extras, still load after fields change; a different ID makes loading fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** Home item types: article, promotion, redeem. */
	public static final int ITEMTYPE_ARTICLE = 1;
	/**
	 * Compared with itemType, which has no setter; an instance built in code keeps 0, which
	 * matches none of these three values.
	 */
	public static final int ITEMTYPE_PROMOTION = 2;
	public static final int ITEMTYPE_REDEEM = 3;

	/**
	 * The one field behind getAction, getLink, getLinkType and getLinkUrl; linkId, linkTitle and
	 * linkValue are separate fields.
	 */
	private String action;
	private ArrayList attributes;
	/**
	 * Read also as getCouponNum and getRedPacketAmount, so setBadgeCount changes all three.
	 */
	private int badgeCount;
	private int buyCount;
	/**
	 * Written by setCartCount, setCartNum, setCartQuantity, setQuantity and setSortOrder. It is
	 * read by getCartCount, getCartNum, getCartQuantity, getDiscount and getQuantity, so the last
	 * write through any of these setters wins for every one of those getters.
	 */
	private int cartNum;
	private String categoryCode;
	private String categoryName;
	private int colorB;
	private int colorG;
	private int colorR;
	private int count;
	/**
	 * Returned by both getDesc and getDescription.
	 */
	private String desc;
	private int discountFlag;
	private int discountRate;
	private String endDate;
	private String endTime;
	private double exchangeFee;
	private String exchangeIntegral;
	private int exchangeQuantity;
	private int flag1;
	private int flag2;
	/**
	 * Backs getGroupDescription, getGroupFlag, getGroupTitle and getTuanTitle, so
	 * setGroupDescription sets all four.
	 */
	private String groupDescription;
	private boolean hot;
	private String icon;
	private String iconUrl;
	private String id;
	/**
	 * Backs getImage, getAltImageUrl, getMainImageUrl, getSmallImageUrl and getThumbnailUrl. img,
	 * imgPath, imgUrl, iconUrl and pictureUrl are separate fields with their own accessors.
	 */
	private String image;
	/**
	 * Written only through setImgPath and read only through getImagePath.
	 */
	private String imgPath;
	/**
	 * Written by both setImageUrl and setImgUrl, and read by getImageUrl and getShareUrl.
	 */
	private String imgUrl;
	private String img;
	private int inventoryThreshold;
	/**
	 * Backs getInventoryWarning, getBalanceLimit, getStockWarnCount and getStockWarning.
	 * inventoryThreshold and stockAlertLimit are separate fields with their own values.
	 */
	private int inventoryWarning;
	/**
	 * Also returned by getNewFlag; the int 1 marks a new product.
	 */
	private int isNew;
	/**
	 * Kept as a String: getSaveFlag and getSavingFlag return it unchanged, and getPromotionFlag
	 * maps it to an int.
	 */
	private String isSave;
	/**
	 * Also returned by getWholesaleFlag.
	 */
	private int isWholesale;
	private int itemType;
	/**
	 * Written by setJfPrice and setPoints, and read only through getPoints, since no getJfPrice
	 * exists.
	 */
	private String jfPrice;
	private String jfStock;
	private ArrayList keyValues;
	private String label;
	private String limitPrice;
	private String limitStock;
	private String linkId;
	private String linkTitle;
	private String linkValue;
	/**
	 * Also returned by getOriginalPrice; promotionPrice and salePrice are separate fields.
	 */
	private double marketPrice;
	private String minAmount;
	private String module;
	private String multipleIntegralText;
	private String name;
	private String namePrefix;
	private String nameTag;
	private String nid;
	private String pictureUrl;
	private String prefix;
	private String productKey;
	/**
	 * Backs getPromotionId, getCategory, getMerchantId, getProductId and getPromId, so
	 * setPromotionId sets all five.
	 */
	private String promType;
	private String promotionId;
	private String promotionLabel;
	private double promotionPrice;
	/**
	 * Backs getPromotionTitle, getCategoryId, getDescStatus, getPromotionName and
	 * getPromotionText.
	 */
	private String promotionTitle;
	/**
	 * The only limit field behind getPurchaseCountLimit, getLimit, getLimitCount, getLimitNum,
	 * getMaxBuyNum, getMaxCount, getPromotionLimit, getPurchaseLimit and getSingleLimit.
	 * totalLimit and restrictedQuantity are kept apart from it.
	 */
	private int purchaseCountLimit;
	private String referrer;
	private String restrictedQuantity;
	/**
	 * Written by setPrice and setSalePrice, and read by getPrice, getSalePrice, getDiscountedPrice
	 * and getExpireTime.
	 */
	private double salePrice;
	/**
	 * An int that getAmount, getSaleAmount, getSalesAmount and getSoldAmount turn into text.
	 * soldCount is a separate field.
	 */
	private int saledAmount;
	private String showSaving;
	/**
	 * Backs getSkuId, getSku and getSubtitle; setSkuId sets all three.
	 */
	private String skuId;
	private int soldCount;
	private String sourcePage;
	private String startDate;
	private int status;
	private String statusCode;
	/**
	 * Written by setStock and setSkuStockBalance, and read by getStock, getBalance, getImages and
	 * getSkuStockBalance. stockBalance below is a different field with its own accessors.
	 */
	private int stock;
	private int stockAlertLimit;
	private int stockBalance;
	private boolean stockLoaded;
	private String stockStatus;
	private String tag;
	private boolean tagShown;
	private String targetType;
	private String targetValue;
	private String title;
	private String titlePrefix;
	private int totalLimit;
	/**
	 * Backs getType, getPromotionClass, getPromotionLevel, getPromotionType and getSaleType;
	 * promType is separate.
	 */
	private String type;
	private String typeName;
	private String url;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/** Same field as image. */
	public String getAltImageUrl() {
		return image;
	}

	/** Same field as saledAmount. */
	public String getAmount() {
		// String.valueOf on an int never gives null: an unset count reads as "0".
		return String.valueOf(saledAmount);
	}

	public ArrayList getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList attributes) {
		this.attributes = attributes;
	}

	public int getBadgeCount() {
		return badgeCount;
	}

	public void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}

	/** Same field as stock. */
	public int getBalance() {
		return stock;
	}

	/** Same field as inventoryWarning. */
	public int getBalanceLimit() {
		return inventoryWarning;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	/** The count in the cart: the same field as cartNum. */
	public int getCartCount() {
		return cartNum;
	}

	public void setCartCount(int cartCount) {
		this.cartNum = cartCount;
	}

	public int getCartNum() {
		return cartNum;
	}

	public void setCartNum(int cartNum) {
		this.cartNum = cartNum;
	}

	/** Same field as cartNum. */
	public int getCartQuantity() {
		return cartNum;
	}

	public void setCartQuantity(int cartQuantity) {
		this.cartNum = cartQuantity;
	}

	/** Same field as promotionId. */
	public String getCategory() {
		return promotionId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	/** Same field as promotionTitle. */
	public String getCategoryId() {
		return promotionTitle;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public int getColorB() {
		return colorB;
	}

	public void setColorB(int colorB) {
		this.colorB = colorB;
	}

	public int getColorG() {
		return colorG;
	}

	public void setColorG(int colorG) {
		this.colorG = colorG;
	}

	public int getColorR() {
		return colorR;
	}

	public void setColorR(int colorR) {
		this.colorR = colorR;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** Same field as badgeCount. */
	public int getCouponNum() {
		return badgeCount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** Same field as promotionTitle. */
	public String getDescStatus() {
		return promotionTitle;
	}

	/** Same field as desc. */
	public String getDescription() {
		return desc;
	}

	/** Same field as cartNum (StyleHome5 marks it from the cart and checks it against the stock). */
	public int getDiscount() {
		return cartNum;
	}

	public int getDiscountFlag() {
		return discountFlag;
	}

	public int getDiscountRate() {
		return discountRate;
	}

	/** Same field as salePrice. */
	public double getDiscountedPrice() {
		return salePrice;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public double getExchangeFee() {
		return exchangeFee;
	}

	public void setExchangeFee(double exchangeFee) {
		this.exchangeFee = exchangeFee;
	}

	public String getExchangeIntegral() {
		return exchangeIntegral;
	}

	public void setExchangeIntegral(String exchangeIntegral) {
		this.exchangeIntegral = exchangeIntegral;
	}

	public int getExchangeQuantity() {
		return exchangeQuantity;
	}

	public void setExchangeQuantity(int exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	/** Same field as salePrice. */
	public double getExpireTime() {
		return salePrice;
	}

	public int getFlag1() {
		return flag1;
	}

	public int getFlag2() {
		return flag2;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	/** Same field as groupDescription. */
	public String getGroupFlag() {
		return groupDescription;
	}

	/** Same field as groupDescription. */
	public String getGroupTitle() {
		return groupDescription;
	}

	public boolean isHot() {
		return hot;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/** Same field as imgPath. */
	public String getImagePath() {
		return imgPath;
	}

	/** Same field as imgUrl. */
	public String getImageUrl() {
		return imgUrl;
	}

	/** Same field as imgUrl. */
	public void setImageUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/** Same field as stock. */
	public int getImages() {
		return stock;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getInventoryThreshold() {
		return inventoryThreshold;
	}

	public void setInventoryThreshold(int inventoryThreshold) {
		this.inventoryThreshold = inventoryThreshold;
	}

	public int getInventoryWarning() {
		return inventoryWarning;
	}

	public void setInventoryWarning(int inventoryWarning) {
		this.inventoryWarning = inventoryWarning;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public void setIsSave(String isSave) {
		this.isSave = isSave;
	}

	public int getIsWholesale() {
		return isWholesale;
	}

	public void setIsWholesale(int isWholesale) {
		this.isWholesale = isWholesale;
	}

	public int getItemType() {
		return itemType;
	}

	public void setJfPrice(String jfPrice) {
		this.jfPrice = jfPrice;
	}

	public void setJfStock(String jfStock) {
		this.jfStock = jfStock;
	}

	public ArrayList getKeyValues() {
		return keyValues;
	}

	public String getLabel() {
		return label;
	}

	/** Same field as purchaseCountLimit. */
	public int getLimit() {
		return purchaseCountLimit;
	}

	/** Same field as purchaseCountLimit. */
	public int getLimitCount() {
		return purchaseCountLimit;
	}

	/** Same field as purchaseCountLimit. */
	public int getLimitNum() {
		return purchaseCountLimit;
	}

	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	public void setLimitStock(String limitStock) {
		this.limitStock = limitStock;
	}

	/** Same field as action. */
	public String getLink() {
		return action;
	}

	public String getLinkId() {
		return linkId;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	/** Same field as action. */
	public String getLinkType() {
		return action;
	}

	/** Same field as action. */
	public String getLinkUrl() {
		return action;
	}

	public String getLinkValue() {
		return linkValue;
	}

	/** Same field as image. */
	public String getMainImageUrl() {
		return image;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	/** Same field as purchaseCountLimit. */
	public int getMaxBuyNum() {
		return purchaseCountLimit;
	}

	/** Same field as purchaseCountLimit. */
	public int getMaxCount() {
		return purchaseCountLimit;
	}

	/** Same field as promotionId. */
	public String getMerchantId() {
		return promotionId;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public String getModule() {
		return module;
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

	public String getNamePrefix() {
		return namePrefix;
	}

	public String getNameTag() {
		return nameTag;
	}

	/** 1 = new product: the same field as isNew (JSON "is_new"). */
	public int getNewFlag() {
		return isNew;
	}

	public String getNid() {
		return nid;
	}

	/** Same field as marketPrice. */
	public double getOriginalPrice() {
		return marketPrice;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	/** Same field as jfPrice. */
	public String getPoints() {
		return jfPrice;
	}

	/** Same field as jfPrice. */
	public void setPoints(String points) {
		this.jfPrice = points;
	}

	public String getPrefix() {
		return prefix;
	}

	/** Same field as salePrice. */
	public double getPrice() {
		return salePrice;
	}

	public void setPrice(double price) {
		this.salePrice = price;
	}

	/** Same field as promotionId. */
	public String getProductId() {
		return promotionId;
	}

	public String getProductKey() {
		return productKey;
	}

	/** Same field as name. */
	public String getProductName() {
		return name;
	}

	/** Same field as promotionId. */
	public String getPromId() {
		return promotionId;
	}

	public String getPromType() {
		return promType;
	}

	/** Same field as type. */
	public String getPromotionClass() {
		return type;
	}

	/** Same field as isSave (its "1" as 1). */
	public int getPromotionFlag() {
		// Only the exact text "1" gives 1; null, "0", " 1" or "01" give 0. Calling equals on the
		// literal keeps a null isSave from throwing.
		return "1".equals(isSave) ? 1 : 0;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionLabel() {
		return promotionLabel;
	}

	/** Same field as type. */
	public String getPromotionLevel() {
		return type;
	}

	/** Same field as purchaseCountLimit. */
	public int getPromotionLimit() {
		return purchaseCountLimit;
	}

	/** Same field as promotionTitle. */
	public String getPromotionName() {
		return promotionTitle;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	/** Same field as promotionTitle. */
	public String getPromotionText() {
		return promotionTitle;
	}

	public String getPromotionTitle() {
		return promotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		this.promotionTitle = promotionTitle;
	}

	/** Same field as type. */
	public String getPromotionType() {
		return type;
	}

	public int getPurchaseCountLimit() {
		return purchaseCountLimit;
	}

	public void setPurchaseCountLimit(int purchaseCountLimit) {
		this.purchaseCountLimit = purchaseCountLimit;
	}

	/** Same field as purchaseCountLimit. */
	public int getPurchaseLimit() {
		return purchaseCountLimit;
	}

	/** Same field as cartNum. */
	public int getQuantity() {
		return cartNum;
	}

	public void setQuantity(int quantity) {
		this.cartNum = quantity;
	}

	/** Same field as badgeCount. */
	public int getRedPacketAmount() {
		return badgeCount;
	}

	public String getReferrer() {
		return referrer;
	}

	public String getRestrictedQuantity() {
		return restrictedQuantity;
	}

	public void setRestrictedQuantity(String restrictedQuantity) {
		this.restrictedQuantity = restrictedQuantity;
	}

	/** Same field as saledAmount. */
	public String getSaleAmount() {
		return String.valueOf(saledAmount);
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	/** Same field as type. */
	public String getSaleType() {
		return type;
	}

	public int getSaledAmount() {
		return saledAmount;
	}

	public void setSaledAmount(int saledAmount) {
		this.saledAmount = saledAmount;
	}

	/** Same field as saledAmount. */
	public String getSalesAmount() {
		return String.valueOf(saledAmount);
	}

	/** Same field as isSave. */
	public String getSaveFlag() {
		return isSave;
	}

	/** Same field as isSave. */
	public String getSavingFlag() {
		return isSave;
	}

	/** Same field as imgUrl. */
	public String getShareUrl() {
		return imgUrl;
	}

	public String getShowSaving() {
		return showSaving;
	}

	/** Same field as purchaseCountLimit. */
	public int getSingleLimit() {
		return purchaseCountLimit;
	}

	/** Same field as skuId. */
	public String getSku() {
		return skuId;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	/** Same field as stock. */
	public int getSkuStockBalance() {
		return stock;
	}

	/** Same field as stock. */
	public void setSkuStockBalance(int skuStockBalance) {
		this.stock = skuStockBalance;
	}

	/** Same field as image. */
	public String getSmallImageUrl() {
		return image;
	}

	/** Same field as saledAmount. */
	public String getSoldAmount() {
		return String.valueOf(saledAmount);
	}

	public int getSoldCount() {
		return soldCount;
	}

	/** Same field as cartNum. */
	public void setSortOrder(int sortOrder) {
		this.cartNum = sortOrder;
	}

	public String getSourcePage() {
		return sourcePage;
	}

	/** Same field as attributes. */
	public ArrayList<KeyValuePair> getSpecs() {
		// The raw list is handed back typed as KeyValuePair without any check; an element of
		// another type fails with ClassCastException only when a caller reads it as KeyValuePair.
		return attributes;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getStockAlertLimit() {
		return stockAlertLimit;
	}

	public int getStockBalance() {
		return stockBalance;
	}

	public void setStockBalance(int stockBalance) {
		this.stockBalance = stockBalance;
	}

	public void setStockLoaded(boolean stockLoaded) {
		this.stockLoaded = stockLoaded;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	/** Same field as inventoryWarning. */
	public int getStockWarnCount() {
		return inventoryWarning;
	}

	/** Same field as inventoryWarning. */
	public int getStockWarning() {
		return inventoryWarning;
	}

	/** Same field as skuId (StyleHome5 matches it with the cart lines' sku). */
	public String getSubtitle() {
		return skuId;
	}

	public String getTag() {
		return tag;
	}

	public boolean isTagShown() {
		return tagShown;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getTargetValue() {
		return targetValue;
	}

	/** Same field as image. */
	public String getThumbnailUrl() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitlePrefix() {
		return titlePrefix;
	}

	public int getTotalLimit() {
		return totalLimit;
	}

	/** Same field as groupDescription. */
	public String getTuanTitle() {
		return groupDescription;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Same field as isWholesale. */
	public int getWholesaleFlag() {
		return isWholesale;
	}
}
