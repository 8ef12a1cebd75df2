/*
 * Describes one discount line of a spend-and-save promotion through four stored values: meetRmb,
 * decreaseRmb, promotionId and discountId. Most getters are further names for those fields, so a
 * caller gets the same value under any of them; only setMeetRmb, setDecreaseRmb, setPromotionId
 * and setDiscountId write anything.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class PromotionDiscount implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dayLimit;
	/**
	 * Example: setMeetRmb(100) and setDecreaseRmb(20) make getThreshold, getQuantity and
	 * getFullAmount return 100.0, and getAmount, getCutAmount, getReduction, getDiscountAmount and
	 * getDisplayName return 20.0.
	 */
	private double decreaseRmb;
	private String discountId;
	private double meetRmb;
	/**
	 * Read by getGroupId, getGroupKey, getPromotionCode and getPromotionId, which therefore always
	 * return the same string.
	 */
	private String promotionId;
	private String type;

	/** Same field as decreaseRmb. */
	public double getAmount() {
		return decreaseRmb;
	}

	/** Same field as decreaseRmb. */
	public double getCutAmount() {
		return decreaseRmb;
	}

	public String getDayLimit() {
		return dayLimit;
	}

	public double getDecreaseRmb() {
		return decreaseRmb;
	}

	public void setDecreaseRmb(double decreaseRmb) {
		this.decreaseRmb = decreaseRmb;
	}

	/** Same field as decreaseRmb. */
	public double getDiscountAmount() {
		return decreaseRmb;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	/** The amount taken off (满X减Y's Y): same field as decreaseRmb. */
	public double getDisplayName() {
		return decreaseRmb;
	}

	/** Same field as meetRmb. */
	public double getFullAmount() {
		return meetRmb;
	}

	/** Lines of one promotion share it: same field as promotionId. */
	public String getGroupId() {
		return promotionId;
	}

	/** Same field as promotionId. */
	public String getGroupKey() {
		return promotionId;
	}

	/** The chosen discount sent back as selectYwPPDId: same field as discountId. */
	public String getId() {
		return discountId;
	}

	public double getMeetRmb() {
		return meetRmb;
	}

	public void setMeetRmb(double meetRmb) {
		this.meetRmb = meetRmb;
	}

	/** Same field as promotionId. */
	public String getPromotionCode() {
		return promotionId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	/** The threshold (满X减Y's X): same field as meetRmb. */
	public double getQuantity() {
		return meetRmb;
	}

	/** Same field as decreaseRmb. */
	public double getReduction() {
		return decreaseRmb;
	}

	/** Same field as meetRmb. */
	public double getThreshold() {
		return meetRmb;
	}

	public String getType() {
		return type;
	}
}
