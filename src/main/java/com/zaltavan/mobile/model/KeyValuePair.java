/*
 * Serializable key and value strings with plain accessors; Goods hands its attribute list back
 * typed as a list of these.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class KeyValuePair implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
