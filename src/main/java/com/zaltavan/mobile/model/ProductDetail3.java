package com.zaltavan.mobile.model;

import java.io.Serializable;

public class ProductDetail3 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String brand;
	private String createTime;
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

	public String getBrand() {
		return logoUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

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
}
