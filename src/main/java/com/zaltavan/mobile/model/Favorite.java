package com.zaltavan.mobile.model;

public class Favorite {

	public boolean favorited;
	private String id;
	private String productId;
	private String productImage;
	private boolean selected;

	public boolean getFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public String getId() {
		return id;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
