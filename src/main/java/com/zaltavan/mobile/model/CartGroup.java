/*
 * One store's block in the cart and order-confirm screens: its products, coupons, promotions,
 * delivery fee, invoice and points figures. Identity is the store id alone, which equals and
 * hashCode both use, and four setters write it. Several fields are reached through two to four
 * accessor names, so changing the field behind one name changes what its aliases return. Selection
 * state is computed from the products list on each call by canCheckout and isAllSelected rather
 * than read from the stored flags.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CartGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean activityShown;
	/**
	 * Both flags start TRUE rather than null; isAllGenuine returns the wrapper, so a caller
	 * unboxing it gets a NullPointerException only after setAllGenuine(null).
	 */
	private Boolean allGenuine = Boolean.TRUE;
	private Boolean allSelected = Boolean.TRUE;
	private String storeId;
	private String cartId;
	private ArrayList<Product2> products;
	private boolean checked;
	private ArrayList<Coupon3> coupons;
	/**
	 * One object serves as both delivery fee and store location: setDeliverFee and
	 * setStoreLocation write it, getDeliveryInfo, getShipping and getStoreLocation read it.
	 */
	private StoreLocation deliverFee;
	private String deliverType;
	private String deliveryText;
	/**
	 * expanded, selected and checked are independent flags; isAllSelected reads none of them.
	 */
	private boolean expanded;
	private String gatherOrderUrl;
	private String groupId;
	private String groupName;
	private boolean hasNormalItem;
	private boolean hasProdNormal;
	/**
	 * Three separate point counters, each behind several names; setIntegral and setPointsAvailable
	 * both write integral, setUseIntegral and setDeduction both write useIntegral.
	 */
	private long integral;
	private String integralDescription;
	private Coupon integralMallRule;
	private String integralUseRule;
	/**
	 * Written by setShopInvalid and read through isInvalid.
	 */
	private boolean shopInvalid;
	private Range invoice;
	/**
	 * Written by setTotalNum and read only through getItemCount; nothing here sums it from the
	 * products list.
	 */
	private int totalNum;
	private String logoUrl;
	private StoreInfo mallInfo;
	private boolean mallTipEnabled;
	private boolean outOfZone;
	private boolean selected;
	private Coupon3 selectedCoupon;
	/**
	 * selectedCoupon and selectedPromotion are kept apart from the coupon and promotion lists;
	 * setting them does not check that the choice is in those lists.
	 */
	private PromotionItem selectedPromotion;
	private ArrayList<FreeShippingRule> shippingRules;
	private String storeName;
	private String storeInfo;
	/**
	 * Raw list read through getStorePromotions, getItemList and getPromotionItems; the typed
	 * getters do no checking, so an element of another type fails with ClassCastException only
	 * where a caller reads it as the declared type.
	 */
	private ArrayList storePromotions;
	/**
	 * Raw-typed through getOtherCoupons and getUnclaimedCoupons, so elements read that way come
	 * back as Object.
	 */
	private ArrayList<Coupon3> usableCoupons;
	private long useIntegral;
	private long userScoreBalance;

	/** Equal when the store ids match. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CartGroup)) {
			return false;
		}
		// Only storeId is compared: two groups for store "s1" are equal even with different
		// products, and two groups with null ids are equal too.
		String other = ((CartGroup) o).storeId;
		return storeId == null ? other == null : storeId.equals(other);
	}

	@Override
	public int hashCode() {
		// Matches equals, with a null id hashing to 0. A group held in a HashSet or as a HashMap
		// key must not have its id changed through setStoreId, setShopId, setKey or setBrand while
		// stored, or lookups miss it.
		return storeId == null ? 0 : storeId.hashCode();
	}

	/** A store group can check out when one of its products is selected. */
	public boolean canCheckout() {
		// A null list means no products, so the result is false; the loop returns at the first
		// product whose getFeatured is true.
		if (products != null) {
			for (Product2 item : products) {
				if (item.getFeatured()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isActivityShown() {
		return activityShown;
	}

	public Boolean isAllGenuine() {
		return allGenuine;
	}

	public void setAllGenuine(Boolean allGenuine) {
		this.allGenuine = allGenuine;
	}

	/**
	 * The store's check, read from its lines when asked: every line on sale (the ones
	 * CartStoreStyle's click selects) is selected, and there is one. The mark JsonMapper stores
	 * with setAllSelected is not read.
	 */
	public Boolean isAllSelected() {
		// any stays false until a valid on-sale line is seen, so an empty or null list, or one
		// with only invalid or off-sale lines, gives false.
		boolean any = false;
		if (products != null) {
			for (Product2 item : products) {
				// Lines failing isValid or getOnSale are skipped. E.g. lines A (valid, on sale,
				// featured), B (off sale, not featured), C (valid, on sale, not featured): A sets
				// any, B is skipped, C returns false; without C the result is true.
				if (item.isValid() && item.getOnSale()) {
					if (!item.getFeatured()) {
						return false;
					}
					any = true;
				}
			}
		}
		return any;
	}

	public void setAllSelected(Boolean allSelected) {
		this.allSelected = allSelected;
	}

	/** A store with at least one normal product: the same field as hasProdNormal. */
	public boolean isAvailable() {
		return hasProdNormal;
	}

	/** Same field as storeId. */
	public void setBrand(String storeId) {
		this.storeId = storeId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	/** Same field as products. */
	public ArrayList<Product2> getCartItems() {
		return products;
	}

	/** Same field as products. */
	public void setCartItems(ArrayList<Product2> products) {
		this.products = products;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public ArrayList<Coupon3> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<Coupon3> coupons) {
		this.coupons = coupons;
	}

	/** Points used on this order: the same field as useIntegral. */
	public long getDeduction() {
		return useIntegral;
	}

	/** Same field as useIntegral. */
	public void setDeduction(long deduction) {
		this.useIntegral = deduction;
	}

	public void setDeliverFee(StoreLocation deliverFee) {
		this.deliverFee = deliverFee;
	}

	public String getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	/** The store's delivery fee: the same object as deliverFee. */
	public FreeShippingRule getDeliveryInfo() {
		// Returns the StoreLocation field as a FreeShippingRule, which the compiler accepts only
		// because StoreLocation is assignable to FreeShippingRule.
		return deliverFee;
	}

	public String getDeliveryText() {
		return deliveryText;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** The address is outside the store's delivery area (the confirm row's 该地址不在配送范围内): same field as outOfZone. */
	public boolean isFreeShipping() {
		return outOfZone;
	}

	public String getGatherOrderUrl() {
		return gatherOrderUrl;
	}

	public void setGatherOrderUrl(String gatherOrderUrl) {
		this.gatherOrderUrl = gatherOrderUrl;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHasNormalItem(boolean hasNormalItem) {
		this.hasNormalItem = hasNormalItem;
	}

	public boolean isHasProdNormal() {
		return hasProdNormal;
	}

	public void setHasProdNormal(boolean hasProdNormal) {
		this.hasProdNormal = hasProdNormal;
	}

	public void setIntegral(Long integral) {
		// Unboxes the Long, so passing null throws NullPointerException; setUseIntegral does the
		// same.
		this.integral = integral;
	}

	public void setIntegralDescription(String integralDescription) {
		this.integralDescription = integralDescription;
	}

	public Coupon getIntegralMallRule() {
		return integralMallRule;
	}

	public void setIntegralMallRule(Coupon integralMallRule) {
		this.integralMallRule = integralMallRule;
	}

	public void setIntegralUseRule(String integralUseRule) {
		this.integralUseRule = integralUseRule;
	}

	/** Same field as shopInvalid. */
	public boolean isInvalid() {
		return shopInvalid;
	}

	public Range getInvoice() {
		return invoice;
	}

	public void setInvoice(Range invoice) {
		this.invoice = invoice;
	}

	/** Same field as totalNum. */
	public int getItemCount() {
		return totalNum;
	}

	/** The store's promotions (parseStorePromotions): same list as storePromotions. */
	public ArrayList<OrderItem2> getItemList() {
		return storePromotions;
	}

	/** Same field as products. */
	public ArrayList<Product2> getItems() {
		return products;
	}

	/** Same field as products. */
	public void setItems(ArrayList<Product2> products) {
		this.products = products;
	}

	/** Same field as storeId. */
	public void setKey(String storeId) {
		this.storeId = storeId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public StoreInfo getMallInfo() {
		return mallInfo;
	}

	public boolean isMallTipEnabled() {
		return mallTipEnabled;
	}

	/** Points the store lets this order use: the same field as integral. */
	public long getMaxDeduction() {
		return integral;
	}

	/** The store's coupons to claim (the confirm screen's userCouponList, STATUS "6"): same field as usableCoupons. */
	public ArrayList getOtherCoupons() {
		return usableCoupons;
	}

	public boolean isOutOfZone() {
		return outOfZone;
	}

	public void setOutOfZone(boolean outOfZone) {
		this.outOfZone = outOfZone;
	}

	/** The store's points rule (JSON "integralMallRule"): same object as integralMallRule. */
	public Coupon getPointRule() {
		return integralMallRule;
	}

	/** Same field as useIntegral. */
	public int getPoints() {
		// Narrows the long to int: values beyond Integer.MAX_VALUE wrap, e.g. 2147483648 becomes
		// -2147483648; getPointsUsed narrows the same way.
		return (int) useIntegral;
	}

	/** Same field as integral. */
	public long getPointsAvailable() {
		return integral;
	}

	/** Same field as integral. */
	public void setPointsAvailable(long pointsAvailable) {
		this.integral = pointsAvailable;
	}

	/** Same field as integralUseRule. */
	public String getPointsRule() {
		return integralUseRule;
	}

	/** Same field as integralDescription. */
	public String getPointsText() {
		return integralDescription;
	}

	/** Same field as useIntegral. */
	public int getPointsUsed() {
		return (int) useIntegral;
	}

	/** Same field as products. */
	public ArrayList<Product2> getProductList() {
		return products;
	}

	public ArrayList<Product2> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product2> products) {
		this.products = products;
	}

	/** The store's promotions: the same list as storePromotions. */
	public ArrayList<PromotionItem> getPromotionItems() {
		return storePromotions;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Coupon3 getSelectedCoupon() {
		return selectedCoupon;
	}

	public void setSelectedCoupon(Coupon3 selectedCoupon) {
		this.selectedCoupon = selectedCoupon;
	}

	public PromotionItem getSelectedPromotion() {
		return selectedPromotion;
	}

	public void setSelectedPromotion(PromotionItem selectedPromotion) {
		this.selectedPromotion = selectedPromotion;
	}

	/** Same object as deliverFee. */
	public FreeShippingRule getShipping() {
		return deliverFee;
	}

	public ArrayList<FreeShippingRule> getShippingRules() {
		return shippingRules;
	}

	/** Same field as storeId. */
	public String getShopId() {
		return storeId;
	}

	/** Same field as storeId. */
	public void setShopId(String storeId) {
		this.storeId = storeId;
	}

	public void setShopInvalid(boolean shopInvalid) {
		this.shopInvalid = shopInvalid;
	}

	/** Same field as storeName. */
	public String getShopName() {
		return storeName;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreInfo() {
		return storeInfo;
	}

	/** Same field as storeId. */
	public String getStoreKey() {
		return storeId;
	}

	/** Same object as deliverFee. */
	public StoreLocation getStoreLocation() {
		return deliverFee;
	}

	public void setStoreLocation(StoreLocation storeLocation) {
		this.deliverFee = storeLocation;
	}

	/** Same field as logoUrl. */
	public String getStoreLogo() {
		return logoUrl;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public ArrayList getStorePromotions() {
		return storePromotions;
	}

	public void setStorePromotions(ArrayList storePromotions) {
		this.storePromotions = storePromotions;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/** The store's coupons to claim (the confirm screen's userCouponList, STATUS "6"): same field as usableCoupons. */
	public ArrayList getUnclaimedCoupons() {
		return usableCoupons;
	}

	public void setUsableCoupons(ArrayList<Coupon3> usableCoupons) {
		this.usableCoupons = usableCoupons;
	}

	public void setUseIntegral(Long useIntegral) {
		this.useIntegral = useIntegral;
	}

	/** The user's points balance: the same field as userScoreBalance. */
	public long getUserPoints() {
		return userScoreBalance;
	}

	public long getUserScoreBalance() {
		return userScoreBalance;
	}

	public void setUserScoreBalance(long userScoreBalance) {
		this.userScoreBalance = userScoreBalance;
	}
}
