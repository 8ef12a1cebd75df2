/*
 * Holds one coupon batch, filled field by field through setters and read back through getters
 * whose names differ from the fields they return. Each getter returns one field as stored, with no
 * formatting or checks, and getCount and getValue read the same value.
 */
package com.zaltavan.mobile.model;

public class CouponBatch {

	private String amtLimit;
	private String couponBatchId;
	/**
	 * Start and end dates are plain ints stored as given; nothing here checks that startDate comes
	 * before endDate.
	 */
	private int endDate;
	private String name;
	private int startDate;
	private String storeName;
	private String validityDayAmount;
	private String validityDesc;
	private String validityType;
	/**
	 * Written only by setValue; getCount and getValue both read it, so the two always agree.
	 */
	private int value;

	public void setAmtLimit(String amtLimit) {
		this.amtLimit = amtLimit;
	}

	/** The store the batch's coupon is for (STORE_NAME): same field as storeName. */
	public String getContent() {
		return storeName;
	}

	/** Same field as value, the amount of the batch's coupon. */
	public int getCount() {
		return value;
	}

	public void setCouponBatchId(String couponBatchId) {
		this.couponBatchId = couponBatchId;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/** The batch's validity text (VALIDITY_DESC): same field as validityDesc. */
	public String getTime() {
		return validityDesc;
	}

	/** Same field as name. */
	public String getTitle() {
		return name;
	}

	public void setValidityDayAmount(String validityDayAmount) {
		this.validityDayAmount = validityDayAmount;
	}

	public void setValidityDesc(String validityDesc) {
		this.validityDesc = validityDesc;
	}

	public void setValidityType(String validityType) {
		this.validityType = validityType;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
