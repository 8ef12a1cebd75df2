/*
 * Serializable record of an attribute id and attribute name plus an id and a value; attrId and
 * attrName are only set, while id and value can also be read back.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class KeyValue2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attrId;
	private String attrName;
	private String id;
	private String value;

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
