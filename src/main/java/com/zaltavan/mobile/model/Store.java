/*
 * Extends ProductDetail3 with the seller and shop fields of a store reply, all kept as strings
 * exactly as received. Most fields are write-only here; only isSelf and the two customer-service
 * numbers are read back, the numbers through renamed getters. getStoreCode delegates to the
 * inherited getStoreId, so the store code always follows whatever ProductDetail3 holds, not any
 * field of this class.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

/** The store info that the product screens read as ProductDetail3: one thing, the fuller bean on top. */
public class Store extends ProductDetail3 implements Serializable {

	/**
	 * Fixed stream version id; objects serialized with this class need a matching id to load
	 * again.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * cityId and provinceId are ids stored as strings and never read back by this class.
	 */
	private String cityId;
	/**
	 * Comparison percentages for the logistics, product and service scores, held as text with no
	 * parsing or range check.
	 */
	private String cmpLogisticsScorePercent;
	private String cmpProdScorePercent;
	private String cmpServiceScorePercent;
	/**
	 * Readable only through getServiceTelBackup; there is no getMobile-style getter for it.
	 */
	private String customerServiceMobile;
	private String customerServiceTel;
	/**
	 * isPaidDeposit, isPaidServiceFee and isSelf are string flags, not booleans; their values are
	 * not checked here.
	 */
	private String isPaidDeposit;
	private String isPaidServiceFee;
	private String isSelf;
	private String loginName;
	private String logisticsScore;
	private String mobile;
	private String peerLogisticsScore;
	private String peerProdScore;
	private String peerServiceScore;
	private String prodScore;
	private String provinceId;
	/**
	 * sellerId, sellerLoginId and sellerUuid are three separate fields; setting one does not
	 * change the others.
	 */
	private String sellerId;
	private String sellerLoginId;
	private String sellerUuid;
	private String serviceScore;
	private String shipAddr;
	private String shopSignUrl;
	private String storeBriefMsg;
	private String storeLevelId;
	private String storeLevelName;
	private String url;
	private String zipCode;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCmpLogisticsScorePercent(String cmpLogisticsScorePercent) {
		this.cmpLogisticsScorePercent = cmpLogisticsScorePercent;
	}

	public void setCmpProdScorePercent(String cmpProdScorePercent) {
		this.cmpProdScorePercent = cmpProdScorePercent;
	}

	public void setCmpServiceScorePercent(String cmpServiceScorePercent) {
		this.cmpServiceScorePercent = cmpServiceScorePercent;
	}

	public void setCustomerServiceMobile(String customerServiceMobile) {
		this.customerServiceMobile = customerServiceMobile;
	}

	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}

	public void setIsPaidDeposit(String isPaidDeposit) {
		this.isPaidDeposit = isPaidDeposit;
	}

	public void setIsPaidServiceFee(String isPaidServiceFee) {
		this.isPaidServiceFee = isPaidServiceFee;
	}

	/**
	 * Returns the raw flag string, null when it was never set.
	 */
	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLogisticsScore(String logisticsScore) {
		this.logisticsScore = logisticsScore;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPeerLogisticsScore(String peerLogisticsScore) {
		this.peerLogisticsScore = peerLogisticsScore;
	}

	public void setPeerProdScore(String peerProdScore) {
		this.peerProdScore = peerProdScore;
	}

	public void setPeerServiceScore(String peerServiceScore) {
		this.peerServiceScore = peerServiceScore;
	}

	public void setProdScore(String prodScore) {
		this.prodScore = prodScore;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setSellerLoginId(String sellerLoginId) {
		this.sellerLoginId = sellerLoginId;
	}

	public void setSellerUuid(String sellerUuid) {
		this.sellerUuid = sellerUuid;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	/** Same field as customerServiceTel. */
	public String getServiceTel() {
		return customerServiceTel;
	}

	/** Same field as customerServiceMobile. */
	public String getServiceTelBackup() {
		return customerServiceMobile;
	}

	public void setShipAddr(String shipAddr) {
		this.shipAddr = shipAddr;
	}

	public void setShopSignUrl(String shopSignUrl) {
		this.shopSignUrl = shopSignUrl;
	}

	public void setStoreBriefMsg(String storeBriefMsg) {
		this.storeBriefMsg = storeBriefMsg;
	}

	/** Same field as storeId. */
	public String getStoreCode() {
		return getStoreId();
	}

	public void setStoreLevelId(String storeLevelId) {
		this.storeLevelId = storeLevelId;
	}

	public void setStoreLevelName(String storeLevelName) {
		this.storeLevelName = storeLevelName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
