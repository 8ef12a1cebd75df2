package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product3 implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Home item types: article, promotion, redeem. */
	public static final int ITEMTYPE_ARTICLE = 1;
	public static final int ITEMTYPE_PROMOTION = 2;
	public static final int ITEMTYPE_REDEEM = 3;

	private String action;
	private String altImageUrl;
	private String amount;
	private ArrayList attributes;
	private int badgeCount;
	private int balance;
	private int balanceLimit;
	private int buyCount;
	private int cartNum;
	private String category;
	private String categoryCode;
	private String categoryId;
	private String categoryName;
	private int colorB;
	private int colorG;
	private int colorR;
	private int count;
	private int couponNum;
	private String desc;
	private String descStatus;
	private String description;
	private int discount;
	private int discountFlag;
	private int discountRate;
	private double discountedPrice;
	private String endDate;
	private String endTime;
	private double exchangeFee;
	private String exchangeIntegral;
	private int exchangeQuantity;
	private double expireTime;
	private int flag1;
	private int flag2;
	private String groupDescription;
	private String groupFlag;
	private String groupTitle;
	private boolean hot;
	private String icon;
	private String iconUrl;
	private String id;
	private String image;
	private String imgPath;
	private String imgUrl;
	private int images;
	private String img;
	private int inventoryThreshold;
	private int inventoryWarning;
	private int isNew;
	private String isSave;
	private int isWholesale;
	private int itemType;
	private String jfPrice;
	private String jfStock;
	private ArrayList keyValues;
	private String label;
	private int limit;
	private int limitCount;
	private int limitNum;
	private String limitPrice;
	private String limitStock;
	private String linkId;
	private String linkTitle;
	private String linkType;
	private String linkValue;
	private String mainImageUrl;
	private double marketPrice;
	private int maxBuyNum;
	private int maxCount;
	private String merchantId;
	private String minAmount;
	private String module;
	private String multipleIntegralText;
	private String name;
	private String namePrefix;
	private String nameTag;
	private String nid;
	private double originalPrice;
	private String pictureUrl;
	private String points;
	private String prefix;
	private String productId;
	private String productKey;
	private String productName;
	private String promId;
	private String promType;
	private String promotionClass;
	private int promotionFlag;
	private String promotionId;
	private String promotionLabel;
	private String promotionLevel;
	private int promotionLimit;
	private String promotionName;
	private double promotionPrice;
	private String promotionText;
	private String promotionTitle;
	private String promotionType;
	private int purchaseCountLimit;
	private int quantity;
	private int redPacketAmount;
	private String referrer;
	private String restrictedQuantity;
	private String saleAmount;
	private double salePrice;
	private String saleType;
	private int saledAmount;
	private String salesAmount;
	private String saveFlag;
	private String savingFlag;
	private String shareUrl;
	private String showSaving;
	private int singleLimit;
	private String sku;
	private String skuId;
	private String smallImageUrl;
	private String soldAmount;
	private int soldCount;
	private int sortOrder;
	private String sourcePage;
	private ArrayList<KeyValuePair> specs;
	private String startDate;
	private int status;
	private String statusCode;
	private int stock;
	private int stockAlertLimit;
	private int stockBalance;
	private boolean stockLoaded;
	private String stockStatus;
	private int stockWarnCount;
	private int stockWarning;
	private String subtitle;
	private String tag;
	private boolean tagShown;
	private String targetType;
	private String targetValue;
	private String thumbnailUrl;
	private String title;
	private String titlePrefix;
	private int totalLimit;
	private String tuanTitle;
	private String type;
	private String typeName;
	private String url;
	private int wholesaleFlag;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAltImageUrl() {
		return altImageUrl;
	}

	public String getAmount() {
		return amount;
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

	public int getBalance() {
		return balance;
	}

	public int getBalanceLimit() {
		return balanceLimit;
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

	public String getCategory() {
		return category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getCategoryId() {
		return categoryId;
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

	public int getCouponNum() {
		return couponNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDescStatus() {
		return descStatus;
	}

	public String getDescription() {
		return description;
	}

	public int getDiscount() {
		return discount;
	}

	public int getDiscountFlag() {
		return discountFlag;
	}

	public int getDiscountRate() {
		return discountRate;
	}

	public double getDiscountedPrice() {
		return discountedPrice;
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

	public double getExpireTime() {
		return expireTime;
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

	public String getGroupFlag() {
		return groupFlag;
	}

	public String getGroupTitle() {
		return groupTitle;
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

	public int getImages() {
		return images;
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

	public int getLimit() {
		return limit;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public int getLimitNum() {
		return limitNum;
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

	public String getLinkType() {
		return linkType;
	}

	/** Same field as action. */
	public String getLinkUrl() {
		return action;
	}

	public String getLinkValue() {
		return linkValue;
	}

	public String getMainImageUrl() {
		return mainImageUrl;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getMaxBuyNum() {
		return maxBuyNum;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public String getMerchantId() {
		return merchantId;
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

	public double getOriginalPrice() {
		return originalPrice;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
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

	public String getProductId() {
		return productId;
	}

	public String getProductKey() {
		return productKey;
	}

	public String getProductName() {
		return productName;
	}

	public String getPromId() {
		return promId;
	}

	public String getPromType() {
		return promType;
	}

	public String getPromotionClass() {
		return promotionClass;
	}

	public int getPromotionFlag() {
		return promotionFlag;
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

	public String getPromotionLevel() {
		return promotionLevel;
	}

	public int getPromotionLimit() {
		return promotionLimit;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public String getPromotionTitle() {
		return promotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		this.promotionTitle = promotionTitle;
	}

	public String getPromotionType() {
		return promotionType;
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

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getRedPacketAmount() {
		return redPacketAmount;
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

	public String getSaleAmount() {
		return saleAmount;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public String getSaleType() {
		return saleType;
	}

	public int getSaledAmount() {
		return saledAmount;
	}

	public void setSaledAmount(int saledAmount) {
		this.saledAmount = saledAmount;
	}

	public String getSalesAmount() {
		return salesAmount;
	}

	public String getSaveFlag() {
		return saveFlag;
	}

	public String getSavingFlag() {
		return savingFlag;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShowSaving() {
		return showSaving;
	}

	public int getSingleLimit() {
		return singleLimit;
	}

	public String getSku() {
		return sku;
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

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public String getSoldAmount() {
		return soldAmount;
	}

	public int getSoldCount() {
		return soldCount;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSourcePage() {
		return sourcePage;
	}

	public ArrayList<KeyValuePair> getSpecs() {
		return specs;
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

	public int getStockWarnCount() {
		return stockWarnCount;
	}

	public int getStockWarning() {
		return stockWarning;
	}

	public String getSubtitle() {
		return subtitle;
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

	public String getThumbnailUrl() {
		return thumbnailUrl;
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

	public String getTuanTitle() {
		return tuanTitle;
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

	public int getWholesaleFlag() {
		return wholesaleFlag;
	}
}
