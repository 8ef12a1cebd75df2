package com.zaltavan.mobile.model;

import java.io.Serializable;

public class PromotionDiscount implements Serializable {

	private static final long serialVersionUID = 1L;

	private double amount;
	private double cutAmount;
	private String dayLimit;
	private double decreaseRmb;
	private double discountAmount;
	private String discountId;
	private int displayName;
	private double fullAmount;
	private String groupId;
	private String groupKey;
	private String id;
	private double meetRmb;
	private String promotionCode;
	private String promotionId;
	private int quantity;
	private int reduction;
	private double threshold;
	private String type;

	public double getAmount() {
		return amount;
	}

	public double getCutAmount() {
		return cutAmount;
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

	public double getDiscountAmount() {
		return discountAmount;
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

	public double getFullAmount() {
		return fullAmount;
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

	public int getReduction() {
		return reduction;
	}

	public double getThreshold() {
		return threshold;
	}

	public String getType() {
		return type;
	}
}
