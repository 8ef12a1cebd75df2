/*
 * Holds a store promotion entry (name, remark, promotion id, type and amount threshold) as a
 * serializable bean. Values go in through setters and are read back under other names: getCode
 * gives the promotion id, getCount the type, getTag the remark and getWeight the threshold.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class OrderItem2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Read back only through getWeight; 0.0 until setAmtThreshold is called.
	 */
	private double amtThreshold;
	private String name;
	private String remark;
	private String storePromotionId;
	/**
	 * Read back only through getCount; 0 until setType is called.
	 */
	private int type;

	public void setAmtThreshold(double amtThreshold) {
		this.amtThreshold = amtThreshold;
	}

	/** Same field as storePromotionId. */
	public String getCode() {
		return storePromotionId;
	}

	/** Same field as type. */
	public int getCount() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStorePromotionId(String storePromotionId) {
		this.storePromotionId = storePromotionId;
	}

	/** Same field as remark. */
	public String getTag() {
		return remark;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Same field as amtThreshold. */
	public double getWeight() {
		return amtThreshold;
	}
}
