/*
 * Holds four strings, an icon URL, a key, a name and a value, each with a plain getter and setter;
 * no field depends on another, and all start null.
 */
package com.zaltavan.mobile.model;

public class KeyValue {

	private String iconUrl;
	private String key;
	private String name;
	private String value;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
