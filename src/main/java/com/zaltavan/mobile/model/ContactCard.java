package com.zaltavan.mobile.model;

import java.io.Serializable;

public class ContactCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String appId;
	private String code;
	private String email;
	private String mobile;
	private String name;
	private String nonceStr;
	private String note;
	private String packageValue;
	private String partnerId;
	private String prepayId;
	private String sign;
	private String timestamp;
	private String zip;

	public String getAddress() {
		return address;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCode() {
		return code;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getNote() {
		return note;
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

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getZip() {
		return zip;
	}
}
