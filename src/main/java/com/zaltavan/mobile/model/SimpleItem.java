package com.zaltavan.mobile.model;

import java.io.Serializable;

public class SimpleItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String id;
	private String key;
	private String name;
	private String tagId;
	private String tagName;
	private String value;

	/** Equal when the ids match. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SimpleItem)) {
			return false;
		}
		String other = ((SimpleItem) o).id;
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getValue() {
		return value;
	}
}
