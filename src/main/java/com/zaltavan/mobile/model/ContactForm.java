/*
 * Holds an accept address, an accept time and a remark set through three setters, with no getters
 * and no checks on the values.
 */
package com.zaltavan.mobile.model;

public class ContactForm {

	private String acceptAddress;
	private String acceptTime;
	private String remark;

	public void setAcceptAddress(String acceptAddress) {
		this.acceptAddress = acceptAddress;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
