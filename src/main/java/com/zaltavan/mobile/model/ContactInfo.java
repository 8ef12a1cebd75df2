/*
 * Holds one contact entry's address, content, phone and type strings as given, with no trimming or
 * checks. The name lives in the detail field, so setName and setDetail overwrite each other and
 * getName returns whichever ran last.
 */
package com.zaltavan.mobile.model;

public class ContactInfo {

	private String address;
	private String content;
	private String detail;
	private String phone;
	private String type;
	private String typeName;
	private String typeText;

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/** Same field as detail. */
	public String getName() {
		return detail;
	}

	/**
	 * Writes detail, replacing any value setDetail stored before.
	 */
	public void setName(String name) {
		this.detail = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeText() {
		return typeText;
	}
}
