/*
 * Holds one coupon in a serializable bean for listing, claiming and choosing coupons. checked and
 * selected are two separate booleans that the class never links. Several getters give other names
 * to stored values: couponId is also read by getActivityId, getId and getShareId, value by
 * getDiscount, amtLimit by getMinAmount, total by getCount, and receiveMode by getType. Setters
 * store values as given with no checks, so a coupon left unfilled reads null strings and zero
 * numbers.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Coupon3 implements Serializable {

	/**
	 * Fixed so serialized coupons stay readable across compatible builds.
	 */
	private static final long serialVersionUID = 1L;

	private String activityId;
	private double amtLimit;
	private String batchId;
	private boolean checked;
	private String couponBatchId;
	private String couponSn;
	private String couponId;
	private String couponUseDevice;
	private String couponUseLimit;
	private String couponVal;
	private String endDate;
	private long endTime;
	private String isNew;
	private String name;
	private int receiveMode;
	private String remark;
	private boolean selected;
	private String sn;
	private String startDate;
	private long startTime;
	private int status;
	private String storeId;
	private String storeName;
	private int total;
	private double value;

	/**
	 * Reads couponId, the value setCouponId stores, so it always equals getId and getShareId.
	 */
	public String getActivityId() {
		return couponId;
	}

	/**
	 * Sets the order threshold that getMinAmount returns, 0.0 until set.
	 */
	public void setAmtLimit(double amtLimit) {
		this.amtLimit = amtLimit;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	/**
	 * Independent of selected: setChecked leaves isSelected unchanged, and setSelected leaves this
	 * unchanged.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** The coupon's use limit (COUPON_USE_LIMIT): same field as couponUseLimit. */
	public String getCompanyLimit() {
		return couponUseLimit;
	}

	public void setCouponBatchId(String couponBatchId) {
		this.couponBatchId = couponBatchId;
	}

	/** Same field as couponSn. */
	public String getCouponCode() {
		return couponSn;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}

	/**
	 * Writes the same field as setUseDevice, which getStyleLimit reads; the later call wins.
	 */
	public void setCouponUseDevice(String couponUseDevice) {
		this.couponUseDevice = couponUseDevice;
	}

	/**
	 * Writes the same field as setUseLimit, which getCompanyLimit reads; the later call wins.
	 */
	public void setCouponUseLimit(String couponUseLimit) {
		this.couponUseLimit = couponUseLimit;
	}

	public void setCouponVal(String couponVal) {
		this.couponVal = couponVal;
	}

	/** The amount the chosen coupon takes off: same field as value. */
	public double getDiscount() {
		return value;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public long getEndTime() {
		return endTime;
	}

	/** Same field as couponId. */
	public String getId() {
		return couponId;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	/** Same field as amtLimit. */
	public double getMinAmount() {
		return amtLimit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the claim mode getType returns, keeping any value as given, including values other
	 * than 0 and 1.
	 */
	public void setReceiveMode(int receiveMode) {
		this.receiveMode = receiveMode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The coupon a share claims: same field as couponId. */
	public String getShareId() {
		return couponId;
	}

	/**
	 * Writes sn, a field separate from couponSn, so it does not change getCouponCode.
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/** The store a coupon is limited to: same field as storeName. */
	public String getStoreLimit() {
		return storeName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/** The devices the coupon is for (COUPON_USE_DEVICE): same field as couponUseDevice. */
	public String getStyleLimit() {
		return couponUseDevice;
	}

	/** The coupon's name as the detail's coupon row shows it: same field as name. */
	public String getTitle() {
		return name;
	}

	/**
	 * Returns total, the value setTotal stores.
	 */
	public int getCount() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** The way to claim: 0 a tap claims it, 1 sharing claims it (RECEIVE_MODE). */
	public int getType() {
		return receiveMode;
	}

	/** COUPON_USE_DEVICE: same field as couponUseDevice. */
	public void setUseDevice(String useDevice) {
		this.couponUseDevice = useDevice;
	}

	/** COUPON_USE_LIMIT: same field as couponUseLimit. */
	public void setUseLimit(String useLimit) {
		this.couponUseLimit = useLimit;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Sets the amount that both getValue and getDiscount return.
	 */
	public void setValue(double value) {
		this.value = value;
	}
}
