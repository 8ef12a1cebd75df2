/*
 * Holds one coupon as the server describes it (batch, serial, value, dates, store, device and use
 * limits) together with the points rule for an order. getMaxPoints and getMinAmount read the same
 * two fields as getPurchaseIntegral and getPurchaseMoney, so each pair always agrees. Setters
 * store values as given, with no range checks.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Coupon implements Serializable {

	/**
	 * Fixed so serialized coupons stay readable across compatible builds.
	 */
	private static final long serialVersionUID = 1L;

	private double amtLimit;
	private String batchId;
	private String couponId;
	private String couponSn;
	private String couponVal;
	private String endDate;
	private String isNew;
	private String label;
	private String name;
	private String promptingLanguage;
	private long purchaseIntegral;
	private double purchaseMoney;
	private int receiveMode;
	private String rule;
	private String startDate;
	private int status;
	private String storeId;
	private String storeName;
	private String useDevice;
	private String useLimit;
	private double value;

	public void setAmtLimit(double amtLimit) {
		this.amtLimit = amtLimit;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}

	public void setCouponVal(String couponVal) {
		this.couponVal = couponVal;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** The most points one order may use (-1: no cap): same field as purchaseIntegral. */
	public long getMaxPoints() {
		return purchaseIntegral;
	}

	/** The order amount points need (NaN: none): same field as purchaseMoney. */
	public double getMinAmount() {
		return purchaseMoney;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPromptingLanguage() {
		return promptingLanguage;
	}

	public void setPromptingLanguage(String promptingLanguage) {
		this.promptingLanguage = promptingLanguage;
	}

	public long getPurchaseIntegral() {
		return purchaseIntegral;
	}

	/**
	 * A cap check has to test for -1 before comparing, since otherwise every positive count looks
	 * over the cap: 200 > -1 is true.
	 */
	public void setPurchaseIntegral(long purchaseIntegral) {
		this.purchaseIntegral = purchaseIntegral;
	}

	public double getPurchaseMoney() {
		return purchaseMoney;
	}

	/**
	 * NaN marks no minimum, and every comparison with NaN is false, so test it with Double.isNaN
	 * first: 100.0 >= NaN is false.
	 */
	public void setPurchaseMoney(double purchaseMoney) {
		this.purchaseMoney = purchaseMoney;
	}

	public void setReceiveMode(int receiveMode) {
		this.receiveMode = receiveMode;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setUseDevice(String useDevice) {
		this.useDevice = useDevice;
	}

	public void setUseLimit(String useLimit) {
		this.useLimit = useLimit;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
