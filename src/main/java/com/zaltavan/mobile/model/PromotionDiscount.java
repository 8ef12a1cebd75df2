package com.zaltavan.mobile.model;

import java.io.Serializable;

public class PromotionDiscount implements Serializable {

	private static final long serialVersionUID = 1L;

	private double amount;
	private String dayLimit;
	private double decreaseRmb;
	private String discountId;
	private int displayName;
	private String groupId;
	private String groupKey;
	private String id;
	private double meetRmb;
	private String promotionCode;
	private String promotionId;
	private int quantity;
	private String type;

	public double getAmount() {
		return amount;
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

	public int getDisplayName() {
		return displayName;
	}

	/** Same field as meetRmb. */
	public double getFullAmount() {
		return meetRmb;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public String getId() {
		return id;
	}

	public double getMeetRmb() {
		return meetRmb;
	}

	public void setMeetRmb(double meetRmb) {
		this.meetRmb = meetRmb;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public int getQuantity() {
		return quantity;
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
