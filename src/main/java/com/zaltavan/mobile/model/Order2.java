/*
 * Serializable record of one order as detail screens read it, with fields for fees, points,
 * receiver address, payment, invoice, seller, store and tracking, most filled by setters. Many
 * getters return a different field than their name gives, so a value set under one name is read
 * under another; for example setReceiverCity fills what getModel returns, and setDeliverFee fills
 * both getDiscount and getFreight. Anyone changing a setter or field must follow every getter that
 * reads it. Nothing is computed: each getter returns one field as stored, except getDeliverTime,
 * which narrows a long to an int.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Order2 implements Serializable {

	/**
	 * Fixed at 1L, so Java matches serialized forms by this value rather than by the field list.
	 */
	private static final long serialVersionUID = 1L;

	private double amount;
	private double apportionCouponPrice;
	private String awbNo;
	private String brand;
	private String carrier;
	private String city;
	private ArrayList<OrderItem2> coupons;
	private String createdDate;
	private double deliverFee;
	private String description;
	private double discount;
	private double discountFee;
	private double freight;
	private String gender;
	private String integralMallTotalScore;
	private String invoiceContent;
	private String invoiceInfo;
	private String invoiceType;
	/**
	 * Holds Commodity entries; getItems returns this same list object.
	 */
	private ArrayList<Commodity> items;
	private String location;
	private ContactCard logistics;
	private String logoUrl;
	private String material;
	private String merchant;
	private String merchantLogo;
	private String merchantUrl;
	private String model;
	private String orderCode;
	private double orderFee;
	private String orderId;
	private String orderSource;
	private String orderStatus;
	private String orderStatusText;
	private String orderTime;
	private String orderType;
	private String origin;
	private String outTradeNo;
	private String payMode;
	private String payModeCode;
	private String payStatus;
	private String payStatusText;
	/**
	 * The only time kept as a long; orderTime and the other times are strings.
	 */
	private long payTime;
	private String payType;
	/**
	 * Set by setStore and read back only through getPayment.
	 */
	private Store store;
	private double prodFee;
	private String productName;
	private String productSpec;
	private String province;
	private long realTotalIntegral;
	private String receiverAddr;
	private String receiverCity;
	private String receiverCounty;
	private String receiverMobile;
	private String receiverName;
	private String receiverPhone;
	private String receiverProvince;
	private String receiverSex;
	private String receiverTown;
	private String receiverZipcode;
	private String recipient;
	private int returnNum;
	private String returnReason;
	private boolean selected;
	private String sellerLoginName;
	private String sellerNickname;
	private String serial;
	private double serviceFee;
	private String serviceTel;
	private String signedStatus;
	private String signedTime;
	private String size;
	private String sku;
	private String skuId;
	private String storeId;
	private String storeName;
	/**
	 * Untyped list filled by setStorePromotions and read back through getCoupons.
	 */
	private ArrayList storePromotions;
	private double totalPrice;
	private String trackNo;
	private String userId;
	private String userName;
	private String userRemark;
	private long usingIntegral;
	private double usingIntegralFee;
	private String version;
	private String warranty;
	private double weight;

	public double getAmount() {
		// Returns apportionCouponPrice, the value setApportionCouponPrice stored.
		return apportionCouponPrice;
	}

	public void setApportionCouponPrice(double apportionCouponPrice) {
		this.apportionCouponPrice = apportionCouponPrice;
	}

	public void setAwbNo(String awbNo) {
		this.awbNo = awbNo;
	}

	public String getBrand() {
		// Returns payType, the same string getPayType gives.
		return payType;
	}

	public String getCarrier() {
		// Returns receiverTown, as set by setReceiverTown.
		return receiverTown;
	}

	public String getCity() {
		// Returns payStatus, so getCity and getDistrict give the same string setPayStatus stored.
		return payStatus;
	}

	public ArrayList<OrderItem2> getCoupons() {
		// Returns storePromotions typed as a list of OrderItem2; Java does not check the elements
		// here, so one of another type fails with ClassCastException only when it is read as an
		// OrderItem2.
		return storePromotions;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDeliverFee(double deliverFee) {
		this.deliverFee = deliverFee;
	}

	/** Same field as realTotalIntegral. */
	public int getDeliverTime() {
		// The int cast keeps only the low 32 bits: 4294967297 becomes 1, and 2147483648 becomes
		// -2147483648.
		return (int) realTotalIntegral;
	}

	public String getDescription() {
		// Returns integralMallTotalScore, the same string getIntegralMallTotalScore gives.
		return integralMallTotalScore;
	}

	public double getDiscount() {
		// Returns deliverFee, the same value getFreight gives; setDiscountFee writes a different
		// field.
		return deliverFee;
	}

	public void setDiscountFee(double discountFee) {
		this.discountFee = discountFee;
	}

	/** Same field as payStatus. */
	public String getDistrict() {
		return payStatus;
	}

	public double getFreight() {
		return deliverFee;
	}

	public String getGender() {
		// Returns receiverSex, as set by setReceiverSex.
		return receiverSex;
	}

	public String getIntegralMallTotalScore() {
		return integralMallTotalScore;
	}

	public void setIntegralMallTotalScore(String integralMallTotalScore) {
		this.integralMallTotalScore = integralMallTotalScore;
	}

	public String getInvoiceContent() {
		// Returns userRemark, as set by setUserRemark.
		return userRemark;
	}

	public void setInvoiceInfo(String invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public ArrayList<Commodity> getItems() {
		return items;
	}

	public void setItems(ArrayList<Commodity> items) {
		this.items = items;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public ContactCard getLogistics() {
		return logistics;
	}

	public void setLogistics(ContactCard logistics) {
		this.logistics = logistics;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getMaterial() {
		// Returns receiverZipcode.
		return receiverZipcode;
	}

	public String getMerchant() {
		return merchant;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public String getMerchantLogo() {
		return merchantLogo;
	}

	public void setMerchantLogo(String merchantLogo) {
		this.merchantLogo = merchantLogo;
	}

	public String getMerchantUrl() {
		return merchantUrl;
	}

	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	public String getModel() {
		// Returns receiverCity.
		return receiverCity;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderFee(double orderFee) {
		this.orderFee = orderFee;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/** Same field as merchantLogo. */
	public String getOrderNo() {
		return merchantLogo;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusText() {
		return orderStatusText;
	}

	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrigin() {
		// Returns receiverAddr.
		return receiverAddr;
	}

	public String getOutTradeNo() {
		// Returns orderId, the same string getOrderId gives.
		return orderId;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setPayStatusText(String payStatusText) {
		this.payStatusText = payStatusText;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/** Same field as store. */
	public Store getPayment() {
		return store;
	}

	public void setProdFee(double prodFee) {
		this.prodFee = prodFee;
	}

	/** Same field as createdDate. */
	public String getProductId() {
		return createdDate;
	}

	public String getProductName() {
		// Returns storeName, as set by setStoreName.
		return storeName;
	}

	public String getProductSpec() {
		// Returns orderStatus, the field setOrderStatus writes.
		return orderStatus;
	}

	public void setProductSpec(String productSpec) {
		// Writes orderStatus, so this and setOrderStatus overwrite each other and the last call
		// wins.
		this.orderStatus = productSpec;
	}

	public String getProvince() {
		// Returns payMode, as set by setPayMode.
		return payMode;
	}

	public void setRealTotalIntegral(long realTotalIntegral) {
		this.realTotalIntegral = realTotalIntegral;
	}

	public void setReceiverAddr(String receiverAddr) {
		this.receiverAddr = receiverAddr;
	}

	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	public void setReceiverCounty(String receiverCounty) {
		this.receiverCounty = receiverCounty;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public void setReceiverProvince(String receiverProvince) {
		this.receiverProvince = receiverProvince;
	}

	public void setReceiverSex(String receiverSex) {
		this.receiverSex = receiverSex;
	}

	public void setReceiverTown(String receiverTown) {
		this.receiverTown = receiverTown;
	}

	public void setReceiverZipcode(String receiverZipcode) {
		this.receiverZipcode = receiverZipcode;
	}

	public String getRecipient() {
		// Returns receiverPhone; setReceiverMobile fills a different field, read by getWarranty.
		return receiverPhone;
	}

	public int getReturnNum() {
		return returnNum;
	}

	public void setReturnNum(int returnNum) {
		this.returnNum = returnNum;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public boolean isSelected() {
		// False until setSelected runs.
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSellerLoginName(String sellerLoginName) {
		this.sellerLoginName = sellerLoginName;
	}

	public void setSellerNickname(String sellerNickname) {
		this.sellerNickname = sellerNickname;
	}

	public String getSerial() {
		// Returns sellerLoginName; setSellerNickname fills a different field.
		return sellerLoginName;
	}

	public void setServiceFee(double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public void setSignedStatus(String signedStatus) {
		this.signedStatus = signedStatus;
	}

	public void setSignedTime(String signedTime) {
		this.signedTime = signedTime;
	}

	public String getSize() {
		// Returns receiverName.
		return receiverName;
	}

	public String getSku() {
		// Returns receiverCounty.
		return receiverCounty;
	}

	public String getSkuId() {
		// Returns storeId as set by setStoreId; setSkuId writes a separate field that this getter
		// does not read.
		return storeId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	/** Same field as logoUrl. */
	public String getStatus() {
		return logoUrl;
	}

	public void setStore(Store store) {
		this.store = store;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStorePromotions(ArrayList storePromotions) {
		this.storePromotions = storePromotions;
	}

	public double getTotalPrice() {
		// Returns usingIntegralFee, as set by setUsingIntegralFee.
		return usingIntegralFee;
	}

	public String getTrackNo() {
		return trackNo;
	}

	public void setTrackNo(String trackNo) {
		this.trackNo = trackNo;
	}

	/** Same field as prodFee. */
	public double getUnitPrice() {
		// Returns prodFee, as set by setProdFee.
		return prodFee;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	public void setUsingIntegral(long usingIntegral) {
		this.usingIntegral = usingIntegral;
	}

	public void setUsingIntegralFee(double usingIntegralFee) {
		this.usingIntegralFee = usingIntegralFee;
	}

	public String getVersion() {
		// Returns receiverProvince.
		return receiverProvince;
	}

	public String getWarranty() {
		// Returns receiverMobile.
		return receiverMobile;
	}

	public double getWeight() {
		// Returns orderFee, as set by setOrderFee.
		return orderFee;
	}
}
