/*
 * Carries the state of one product detail across plain sale, promotions, group buy, multiple
 * points and points exchange. Many accessors are second or third names for one field: setters such
 * as setExchangeFee or setInventoryWarning write fields with other names, and getters such as
 * getBrand or getSku read them. Because aliases share storage, the last write to a field decides
 * what every name reading it returns, and no setter checks or converts its input. Except useScore,
 * every field starts at Java's default of null, 0 or 0.0 until written.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetail2 implements Serializable {

	/**
	 * Kept at 1; Java serialization refuses to read a stream whose stored UID differs from the
	 * reading class's, so changing it makes earlier serialized objects unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public and without accessors, so callers read and write it directly; no method in this class
	 * touches it.
	 */
	public int pointInCart;
	private String address;
	private String attrValueId;
	private String attrValueName;
	/**
	 * setAttributes stores the caller's list itself and getAttributes returns that same object, so
	 * edits through either reference show in both; serializing this object also needs every
	 * element to be Serializable.
	 */
	private ArrayList<KeyValuePair> attributes;
	private String auditStatus;
	private String bcCode;
	private String bcId;
	private String bcIdTwo;
	/**
	 * Read under two names, getBrandId and getCover, so one setBrandId call changes both.
	 */
	private String brandId;
	private String brandLogo;
	/**
	 * Read as getBrandName and as getShopName; setBrandName is its one writer.
	 */
	private String brandName;
	private String brief;
	private String commentCount;
	private String commentNum;
	private String countdownTime;
	private String createDate;
	private String detail;
	private String downDate;
	private String expireDate;
	private String freightFee;
	/**
	 * Its only writer, setFreightFeeStr, changes what getCarriage and getImage both return;
	 * freightFee is a separate field, so setFreightFee leaves those two getters unchanged.
	 */
	private String freightFeeStr;
	private String gender;
	/**
	 * Example: setGroupBuyStatus(1), setGroupBuyQuantity(3) and setGroupBuyUnitPrice(19.9) make
	 * getGroupFlag return 1, getGroupMinCount 3 and getGroupPrice 19.9; before those calls they
	 * read 0, 0 and 0.0.
	 */
	private int groupBuyQuantity;
	private int groupBuyStatus;
	private double groupBuyUnitPrice;
	private String groupDes2;
	private String groupDescription;
	/**
	 * An int, so unlike groupBuyUnitPrice it holds no fractional part.
	 */
	private int groupOriginalPrice;
	private String groupTag;
	private String iconUrl;
	/**
	 * A raw list: no element type is checked, and setImages keeps the caller's list object rather
	 * than a copy.
	 */
	private ArrayList images;
	private String isNew;
	private String isSwProd;
	private String isWholesale;
	private String label;
	private String lastUpdateDate;
	private int latitude;
	private String limitCount;
	private String limitText;
	private String link;
	private int longitude;
	/**
	 * Written only by setInventoryWarning and read by getLowStockThreshold and getPurchaseLimit,
	 * so those two always return the same number, e.g. 5 after setInventoryWarning(5).
	 */
	private int lowStockThreshold;
	private String marketPrice;
	private String maxProduct;
	private String minProduct;
	/**
	 * A long kept apart from the String multipleIntegralTimeEnd; setMultipleIntegralTimeEnd does
	 * not change it.
	 */
	private long multiPointEndTime;
	/**
	 * Example: setMultipleIntegralState(1) and setMultipleIntegral(2) make getMultiPointFlag
	 * return 1 and getPointMultiple 2, while the text given to setMultipleIntegralText comes back
	 * through getTitlePrefix.
	 */
	private int multipleIntegral;
	private int multipleIntegralState;
	private String multipleIntegralText;
	/**
	 * Start and end are stored as the caller passes them, with no parsing, so their format is
	 * whatever the setter received.
	 */
	private String multipleIntegralTimeEnd;
	private String multipleIntegralTimeStart;
	private String name;
	private String nutrition;
	private String onDate;
	private String onSwDate;
	private int orderLimit;
	private int page;
	/**
	 * Two writers, setPointFlag and setIsExchange, and two readers, getPointFlag and getLimitFlag;
	 * setIsExchange("1") followed by setPointFlag("0") leaves both readers returning "0".
	 */
	private String pointFlag;
	/**
	 * Written by setRestrictedQuantity and read by getPointOrderLimit; it reads 0 until set.
	 */
	private int pointOrderLimit;
	/**
	 * Example: setExchangeFee(9.9) and setExchangeIntegral(100) make getPointPrice return 9.9 and
	 * getPointScore 100.0, the points being held as a double like the fee.
	 */
	private double pointPrice;
	private String pointRule;
	private double pointScore;
	/**
	 * Example: setExchangeQuantity(50) and setInventoryThreshold(10) make getPointStock and
	 * getStockTotal return 50 and getPointSold and getStockUsed return 10; nothing here subtracts
	 * one from the other.
	 */
	private int pointSold;
	private int pointStock;
	private String popularizeContent;
	private String popularizeLink;
	/**
	 * The String price, read by getPrice and getCategoryName; salePriceValue is a separate double,
	 * so setSalePrice leaves it unchanged and the two can disagree until both are set.
	 */
	private String salePrice;
	private String prodCode;
	private String prodId;
	private String produceDateEnd;
	private String produceDateStart;
	private String productProfile;
	/**
	 * Read as getUnit and as getGroupUnit, so both return what setProductUnit stored.
	 */
	private String productUnit;
	/**
	 * promotionStartDate and promotionEndDate are plain strings stored unparsed; getPromEndTime
	 * returns the end one as given.
	 */
	private String promotionEndDate;
	private String promotionImgUrl;
	/**
	 * getPromName and getPromTitle both return it, so one setPromotionName call changes both.
	 */
	private String promotionName;
	private String promotionPrice;
	private String promotionDetailId;
	private String promotionDiscount;
	/**
	 * Read by getPromId and getPromotionId, which therefore always agree.
	 */
	private String promotionId;
	private String promotionRemark;
	private String promotionStartDate;
	private String promotionType;
	private String promotionTypeName;
	private String promotionValidRange;
	private String purchaseCountLimit;
	private String purchaseLimitType;
	private String purchaseOrderCount;
	private String purchaseOrderCountLimit;
	private int quantity;
	private String region;
	private String saledAmount;
	private double salePriceValue;
	private String saleStatus;
	private String saleType;
	private String scId;
	private String shareTitle;
	private String shelf;
	private String shelfLife;
	private String size;
	/**
	 * Read by getSkuId and getMainSkuId; setSkuId changes both.
	 */
	private String skuId;
	private int skuPurchaseQuantity;
	private int sortOrder;
	private int status;
	/**
	 * setStock and setStockBalance both write it and getStock reads it, so the later call wins:
	 * setStockBalance(8) then setStock(3) makes getStock return 3.
	 */
	private long stockBalance;
	private String storeCate;
	private String storeCateIds;
	private String storeFreightTplId;
	/**
	 * getStoreId and getSku both read it, so setStoreId changes both.
	 */
	private String storeId;
	private String storePromotion;
	private String subtitle;
	/**
	 * Read under three names, getTitle, getBrand and getModel; one setTitle call changes all
	 * three.
	 */
	private String title;
	private String type;
	/**
	 * The only field with an initializer, so getFlag returns FALSE on a new object; after
	 * setUseScore(null) getFlag returns null, and a caller that unboxes it to boolean then gets a
	 * NullPointerException.
	 */
	private Boolean useScore = Boolean.FALSE;
	private String userId;
	private String userName2;
	private String volume;
	private String weight;
	private String ywFreightTplId;
	private String zipCode;

	/** Same field as storePromotion: the store's promotion the points page shows after 活动：. */
	public String getAccountName() {
		return storePromotion;
	}

	public String getAddress() {
		return address;
	}

	public void setAttrValueId(String attrValueId) {
		this.attrValueId = attrValueId;
	}

	public void setAttrValueName(String attrValueName) {
		this.attrValueName = attrValueName;
	}

	public ArrayList<KeyValuePair> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<KeyValuePair> attributes) {
		this.attributes = attributes;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setBcCode(String bcCode) {
		this.bcCode = bcCode;
	}

	public void setBcId(String bcId) {
		this.bcId = bcId;
	}

	public void setBcIdTwo(String bcIdTwo) {
		this.bcIdTwo = bcIdTwo;
	}

	/** Same field as title: the spec screens show it as the product's title. */
	public String getBrand() {
		return title;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	/** Same field as freightFeeStr: the freight text (FREIGHTFEESTR). */
	public String getCarriage() {
		return freightFeeStr;
	}

	/** Same field as salePrice: the spec screens show it as the price. */
	public String getCategoryName() {
		return salePrice;
	}

	/**
	 * Returns commentNum, the value setCommentNum stores, so that setter is what changes this
	 * result.
	 */
	public String getCommentCount() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getCountdownTime() {
		return countdownTime;
	}

	/** The brand the detail's same-brand recommendations ask for: same field as brandId. */
	public String getCover() {
		return brandId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/** The picture-text detail (HTML). */
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDownDate(String downDate) {
		this.downDate = downDate;
	}

	/** EXCHANGE_FEE, the cash part of the points price: same field as pointPrice. */
	public void setExchangeFee(double exchangeFee) {
		this.pointPrice = exchangeFee;
	}

	/** EXCHANGE_INTEGRAL, the points asked: same field as pointScore. */
	public void setExchangeIntegral(double exchangeIntegral) {
		this.pointScore = exchangeIntegral;
	}

	/** EXCHANGE_QUANTITY, the stock for points: same field as pointStock. */
	public void setExchangeQuantity(int exchangeQuantity) {
		this.pointStock = exchangeQuantity;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/** Whether the detail is in points mode (off until set): the same field as useScore. */
	public Boolean getFlag() {
		return useScore;
	}

	public void setFreightFee(String freightFee) {
		this.freightFee = freightFee;
	}

	public void setFreightFeeStr(String freightFeeStr) {
		this.freightFeeStr = freightFeeStr;
	}

	public String getGender() {
		return gender;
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

	/** Same field as groupDes2 (GROUP_DES2): the group buy's line in the promotion list. */
	public String getGroupContent() {
		return groupDes2;
	}

	public void setGroupDes2(String groupDes2) {
		this.groupDes2 = groupDes2;
	}

	/** Same field as groupDescription. */
	public String getGroupDesc() {
		return groupDescription;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	/** Same field as groupBuyStatus (1 for a group buy). */
	public int getGroupFlag() {
		return groupBuyStatus;
	}

	/** Same field as groupBuyQuantity: the group-buy count. */
	public int getGroupMinCount() {
		return groupBuyQuantity;
	}

	public int getGroupOriginalPrice() {
		return groupOriginalPrice;
	}

	/** Same field as groupBuyUnitPrice: the group-buy unit price. */
	public double getGroupPrice() {
		return groupBuyUnitPrice;
	}

	public String getGroupTag() {
		return groupTag;
	}

	public void setGroupTag(String groupTag) {
		this.groupTag = groupTag;
	}

	/** Same field as productUnit: the unit the group-buy count is in. */
	public String getGroupUnit() {
		return productUnit;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/** Same field as freightFeeStr: the points page shows it as the freight text. */
	public String getImage() {
		return freightFeeStr;
	}

	public void setImages(ArrayList images) {
		this.images = images;
	}

	/** INVENTORY_THRESHOLD, the part of the points stock not for exchange: same field as pointSold. */
	public void setInventoryThreshold(int inventoryThreshold) {
		this.pointSold = inventoryThreshold;
	}

	/** INVENTORY_WARNING is the stock level at or below which the detail warns of low stock. */
	public void setInventoryWarning(int inventoryWarning) {
		this.lowStockThreshold = inventoryWarning;
	}

	/** IS_EXCHANGE, "1" when the sku is sold for points: same field as pointFlag. */
	public void setIsExchange(String isExchange) {
		this.pointFlag = isExchange;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setIsSwProd(String isSwProd) {
		this.isSwProd = isSwProd;
	}

	public void setIsWholesale(String isWholesale) {
		this.isWholesale = isWholesale;
	}

	public String getLabel() {
		return label;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public int getLatitude() {
		return latitude;
	}

	public String getLimitCount() {
		return limitCount;
	}

	/** The spec dialog's points-offer flag: same field as pointFlag. */
	public String getLimitFlag() {
		return pointFlag;
	}

	public String getLimitText() {
		return limitText;
	}

	public String getLink() {
		return link;
	}

	public int getLongitude() {
		return longitude;
	}

	public int getLowStockThreshold() {
		return lowStockThreshold;
	}

	/** Same field as skuId: the detail's own sku. */
	public String getMainSkuId() {
		return skuId;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMaxProduct(String maxProduct) {
		this.maxProduct = maxProduct;
	}

	public void setMinProduct(String minProduct) {
		this.minProduct = minProduct;
	}

	/** Same field as title: the spec screen's title. */
	public String getModel() {
		return title;
	}

	public long getMultiPointEndTime() {
		return multiPointEndTime;
	}

	/** Same field as multipleIntegralState (1 while multiple points run). */
	public int getMultiPointFlag() {
		return multipleIntegralState;
	}

	public void setMultipleIntegral(int multipleIntegral) {
		this.multipleIntegral = multipleIntegral;
	}

	public void setMultipleIntegralState(int multipleIntegralState) {
		this.multipleIntegralState = multipleIntegralState;
	}

	public void setMultipleIntegralText(String multipleIntegralText) {
		this.multipleIntegralText = multipleIntegralText;
	}

	public void setMultipleIntegralTimeEnd(String multipleIntegralTimeEnd) {
		this.multipleIntegralTimeEnd = multipleIntegralTimeEnd;
	}

	public void setMultipleIntegralTimeStart(String multipleIntegralTimeStart) {
		this.multipleIntegralTimeStart = multipleIntegralTimeStart;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same field as isNew ("1" shows the new-product tag). */
	public String getNewFlag() {
		return isNew;
	}

	public String getNutrition() {
		return nutrition;
	}

	public void setOnDate(String onDate) {
		this.onDate = onDate;
	}

	public void setOnSwDate(String onSwDate) {
		this.onSwDate = onSwDate;
	}

	public int getOrderLimit() {
		return orderLimit;
	}

	public int getPage() {
		return page;
	}

	public String getPointFlag() {
		return pointFlag;
	}

	public void setPointFlag(String pointFlag) {
		this.pointFlag = pointFlag;
	}

	/** Same field as multipleIntegral: the points multiple. */
	public int getPointMultiple() {
		return multipleIntegral;
	}

	public int getPointOrderLimit() {
		return pointOrderLimit;
	}

	public double getPointPrice() {
		return pointPrice;
	}

	public String getPointRule() {
		return pointRule;
	}

	public void setPointRule(String pointRule) {
		this.pointRule = pointRule;
	}

	public double getPointScore() {
		return pointScore;
	}

	public int getPointSold() {
		return pointSold;
	}

	public int getPointStock() {
		return pointStock;
	}

	public void setPopularizeContent(String popularizeContent) {
		this.popularizeContent = popularizeContent;
	}

	public void setPopularizeLink(String popularizeLink) {
		this.popularizeLink = popularizeLink;
	}

	/** Same field as salePrice. */
	public String getPrice() {
		return salePrice;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getProduceDateEnd() {
		return produceDateEnd;
	}

	public String getProduceDateStart() {
		return produceDateStart;
	}

	public void setProductProfile(String productProfile) {
		this.productProfile = productProfile;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	/** Same field as promotionEndDate. */
	public String getPromEndTime() {
		return promotionEndDate;
	}

	/** The promotion the sub title's 推广 text opens (with its image, getPromImage): same field as promotionId (YW_P_P_ID). */
	public String getPromId() {
		return promotionId;
	}

	/** Same field as promotionImgUrl. */
	public String getPromImage() {
		return promotionImgUrl;
	}

	/** Same field as promotionName. */
	public String getPromName() {
		return promotionName;
	}

	/** Same field as promotionPrice. */
	public String getPromPrice() {
		return promotionPrice;
	}

	/** Same field as popularizeContent: the promotion words after the subtitle. */
	public String getPromText() {
		return popularizeContent;
	}

	/** That promotion's title: same field as promotionName (PROMOTION_NAME). */
	public String getPromTitle() {
		return promotionName;
	}

	/** Same field as popularizeLink: the page those words open. */
	public String getPromUrl() {
		return popularizeLink;
	}

	public void setPromotionDetailId(String promotionDetailId) {
		this.promotionDetailId = promotionDetailId;
	}

	public void setPromotionDiscount(String promotionDiscount) {
		this.promotionDiscount = promotionDiscount;
	}

	public void setPromotionEndDate(String promotionEndDate) {
		this.promotionEndDate = promotionEndDate;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setPromotionImgUrl(String promotionImgUrl) {
		this.promotionImgUrl = promotionImgUrl;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setPromotionRemark(String promotionRemark) {
		this.promotionRemark = promotionRemark;
	}

	public void setPromotionStartDate(String promotionStartDate) {
		this.promotionStartDate = promotionStartDate;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setPromotionTypeName(String promotionTypeName) {
		this.promotionTypeName = promotionTypeName;
	}

	public void setPromotionValidRange(String promotionValidRange) {
		this.promotionValidRange = promotionValidRange;
	}

	public void setPurchaseCountLimit(String purchaseCountLimit) {
		this.purchaseCountLimit = purchaseCountLimit;
	}

	/** Same field as lowStockThreshold: the 立即购买 dialog warns of low stock from it as the others do. */
	public int getPurchaseLimit() {
		return lowStockThreshold;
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

	public int getQuantity() {
		return quantity;
	}

	public String getRegion() {
		return region;
	}

	/** RESTRICTED_QUANTITY, the points items one order may hold: same field as pointOrderLimit. */
	public void setRestrictedQuantity(int restrictedQuantity) {
		this.pointOrderLimit = restrictedQuantity;
	}

	/** Same field as saledAmount. */
	public String getSaleAmount() {
		return saledAmount;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public double getSalePriceValue() {
		return salePriceValue;
	}

	public void setSalePriceValue(double salePriceValue) {
		this.salePriceValue = salePriceValue;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaledAmount(String saledAmount) {
		this.saledAmount = saledAmount;
	}

	public void setScId(String scId) {
		this.scId = scId;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShelf(String shelf) {
		this.shelf = shelf;
	}

	public String getShelfLife() {
		return shelfLife;
	}

	/** The points page's 品牌：%s line: same field as brandName (BRAND_NAME). */
	public String getShopName() {
		return brandName;
	}

	public String getSize() {
		return size;
	}

	/** The store the same-brand recommendations are taken from: same field as storeId. */
	public String getSku() {
		return storeId;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSkuPurchaseQuantity(int skuPurchaseQuantity) {
		this.skuPurchaseQuantity = skuPurchaseQuantity;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getStock() {
		return stockBalance;
	}

	public void setStock(long stock) {
		this.stockBalance = stock;
	}

	public void setStockBalance(long stockBalance) {
		this.stockBalance = stockBalance;
	}

	/** Same field as pointStock. */
	public int getStockTotal() {
		return pointStock;
	}

	/** Same field as pointSold. */
	public int getStockUsed() {
		return pointSold;
	}

	public void setStoreCate(String storeCate) {
		this.storeCate = storeCate;
	}

	public void setStoreCateIds(String storeCateIds) {
		this.storeCateIds = storeCateIds;
	}

	public void setStoreFreightTplId(String storeFreightTplId) {
		this.storeFreightTplId = storeFreightTplId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStorePromotion(String storePromotion) {
		this.storePromotion = storePromotion;
	}

	/** Same field as subtitle. */
	public String getSubTitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Same field as multipleIntegralText: the text put before the name while multiple points run. */
	public String getTitlePrefix() {
		return multipleIntegralText;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** Same field as productUnit. */
	public String getUnit() {
		return productUnit;
	}

	public void setUseScore(Boolean useScore) {
		this.useScore = useScore;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName2() {
		return userName2;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setYwFreightTplId(String ywFreightTplId) {
		this.ywFreightTplId = ywFreightTplId;
	}

	public String getZipCode() {
		return zipCode;
	}
}
