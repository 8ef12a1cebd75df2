/*
 * Holds one store's card: name, owner, address, telephone and logo. Setters named setAddr,
 * setNickname and setTel write address, ownerName and telephone, and setId and setStoreId both
 * write storeId, so the later of those two calls wins. getOwnerName and getCreateTime read the
 * same ownerName.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class ProductDetail3 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String brand;
	private String id;
	private String label;
	private String logoUrl;
	private String name;
	private String ownerName;
	private String storeId;
	private String storeName;
	private String telephone;

	public String getAddress() {
		return address;
	}

	/** The store's ADDR: same field as address. */
	public void setAddr(String addr) {
		this.address = addr;
	}

	/**
	 * Returns logoUrl, so it always matches getLogoUrl and changes with setLogoUrl.
	 */
	public String getBrand() {
		return logoUrl;
	}

	/** Same field as ownerName: the points page shows it as the store's owner. */
	public String getCreateTime() {
		return ownerName;
	}

	/**
	 * Reads storeId, so getId and getStoreId always agree.
	 */
	public String getId() {
		return storeId;
	}

	public void setId(String id) {
		this.storeId = id;
	}

	public String getLabel() {
		return label;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getName() {
		return storeName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	/** The store's NICKNAME: same field as ownerName. */
	public void setNickname(String nickname) {
		this.ownerName = nickname;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTelephone() {
		return telephone;
	}

	/** The store's TEL: same field as telephone. */
	public void setTel(String tel) {
		this.telephone = tel;
	}
}
