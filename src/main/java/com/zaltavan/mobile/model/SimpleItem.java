/*
 * Equality and hash code use only id, so two tags with the same id but different names count as
 * one in sets and map keys, and a null id matches only another null id. Changing the id of an item
 * already in a HashSet or HashMap leaves it under its old hash, where lookups no longer find it.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

/**
 * A filter tag: id is the key ("7#..." brand, "8#..." attribute, "12#..."), name the "group:value"
 * text. The server's TAG_ID/TAG_NAME and the callers' key/code and value are the same two fields.
 */
public class SimpleItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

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
		// A null id hashes to 0, which keeps this consistent with equals treating two null ids as
		// equal.
		return id == null ? 0 : id.hashCode();
	}

	/** Same field as id. */
	public String getCode() {
		return id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** Same field as id. */
	public String getKey() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same field as id. */
	public void setTagId(String tagId) {
		this.id = tagId;
	}

	/** Same field as name. */
	public void setTagName(String tagName) {
		this.name = tagName;
	}

	/** Same field as name. */
	public String getValue() {
		return name;
	}
}
