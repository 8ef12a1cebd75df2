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
}
