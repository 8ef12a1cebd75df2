/*
 * Stores the comment counts, percentages and comment list as strings exactly as received, with no
 * parsing or checks; only the getters carry the alias names. totalNumber is written but never read
 * back here.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

/**
 * A product's comment summary: its readers take the good/mid/bad counts as recipient/mobile/province
 * (or positive/neutral/negative), the good/mid/bad shares as detail/district/city and the comments as regions.
 */
public class ShippingAddress {

	private String badNumber;
	private String badPercent;
	private String bestNumber;
	/**
	 * Typed as ProductDetail, but setComments takes a raw list, so a wrong element type only
	 * fails, with ClassCastException, when a caller reads it from getRegions as a ProductDetail.
	 */
	private ArrayList<ProductDetail> comments;
	private String goodPercent;
	private String inPercent;
	private String midNumber;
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

	/**
	 * Returns badPercent, the bad share.
	 */
	public String getCity() {
		return badPercent;
	}

	public void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public String getDetail() {
		return goodPercent;
	}

	/**
	 * Returns inPercent, the middle share.
	 */
	public String getDistrict() {
		return inPercent;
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

	/**
	 * getMobile and getNeutral both return midNumber, so they always agree.
	 */
	public String getMobile() {
		return midNumber;
	}

	public String getNegative() {
		return badNumber;
	}

	public String getNeutral() {
		return midNumber;
	}

	public String getPositive() {
		return bestNumber;
	}

	/**
	 * getProvince and getNegative both return badNumber; getRecipient and getPositive both return
	 * bestNumber.
	 */
	public String getProvince() {
		return badNumber;
	}

	public String getRecipient() {
		return bestNumber;
	}

	public ArrayList<ProductDetail> getRegions() {
		return comments;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}
}
