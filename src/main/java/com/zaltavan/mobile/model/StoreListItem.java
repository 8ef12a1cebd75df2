/*
 * One row of a store list: ids, names, owner and nickname, logo and image URLs, a title and a
 * total, each a string with a plain getter and setter. total is kept as text, so counting or
 * sorting on it needs the caller to parse it first. Nothing here checks or trims the values.
 */
package com.zaltavan.mobile.model;

public class StoreListItem {

	private String imageUrl;
	private String logoUrl;
	private String nickname;
	private String owner;
	private String storeId;
	private String storeName;
	private String title;
	private String total;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOwner() {
		return owner;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal() {
		return total;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
