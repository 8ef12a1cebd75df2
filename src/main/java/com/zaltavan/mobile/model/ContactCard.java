/*
 * Carries a set of prepay values (app id, partner id, prepay id, package value, nonce, timestamp
 * and sign) as a serializable bean, and also lets each one be read under a contact-style name that
 * returns one of those seven fields unchanged. Each setter replaces only its own field, and
 * nothing here recomputes sign when another value changes.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class ContactCard implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across compatible builds.
	 */
	private static final long serialVersionUID = 1L;

	private String appId;
	private String nonceStr;
	private String packageValue;
	private String partnerId;
	private String prepayId;
	private String sign;
	private String timestamp;

	/** Same field as prepayId. */
	public String getAddress() {
		return prepayId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/** Same field as appId. */
	public String getCode() {
		return appId;
	}

	/** Same field as partnerId. */
	public String getEmail() {
		return partnerId;
	}

	/** Same field as packageValue. */
	public String getMobile() {
		return packageValue;
	}

	/** Same field as nonceStr. */
	public String getName() {
		return nonceStr;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	/** Same field as timestamp. */
	public String getNote() {
		return timestamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/** Same field as timestamp. */
	public String getTimeStamp() {
		return timestamp;
	}

	/**
	 * The only setter for timestamp; both getTimeStamp and getNote read it back, and no getter is
	 * spelled getTimestamp.
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/** Same field as sign. */
	public String getZip() {
		return sign;
	}
}
