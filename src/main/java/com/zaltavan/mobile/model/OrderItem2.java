package com.zaltavan.mobile.model;

import java.io.Serializable;

public class OrderItem2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private double amtThreshold;
	private String code;
	private int count;
	private String name;
	private String remark;
	private String storePromotionId;
	private String tag;
	private int type;
	private String weight;

	public void setAmtThreshold(double amtThreshold) {
		this.amtThreshold = amtThreshold;
	}

	public String getCode() {
		return code;
	}

	public int getCount() {
		return count;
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

	public String getTag() {
		return tag;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getWeight() {
		return weight;
	}
}
