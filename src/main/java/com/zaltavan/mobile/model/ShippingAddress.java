package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class ShippingAddress {

	private String badNumber;
	private String badPercent;
	private String bestNumber;
	private String city;
	private ArrayList comments;
	private String detail;
	private String district;
	private String goodPercent;
	private String inPercent;
	private String midNumber;
	private String mobile;
	private String negative;
	private String neutral;
	private String positive;
	private String province;
	private String recipient;
	private ArrayList<ProductDetail> regions;
	private String totalNumber;

	public void setBadNumber(String badNumber) {
		this.badNumber = badNumber;
	}

	public void setBadPercent(String badPercent) {
		this.badPercent = badPercent;
	}

	public void setBestNumber(String bestNumber) {
		this.bestNumber = bestNumber;
	}

	public String getCity() {
		return city;
	}

	public void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public String getDetail() {
		return detail;
	}

	public String getDistrict() {
		return district;
	}

	public void setGoodPercent(String goodPercent) {
		this.goodPercent = goodPercent;
	}

	public void setInPercent(String inPercent) {
		this.inPercent = inPercent;
	}

	public void setMidNumber(String midNumber) {
		this.midNumber = midNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNegative() {
		return negative;
	}

	public String getNeutral() {
		return neutral;
	}

	public String getPositive() {
		return positive;
	}

	public String getProvince() {
		return province;
	}

	public String getRecipient() {
		return recipient;
	}

	public ArrayList<ProductDetail> getRegions() {
		return regions;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}
}
