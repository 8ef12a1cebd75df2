/*
 * Serializable holder of one shop's cart: shop id and name, a note, item and order lists and a
 * promotion card.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The lists are stored as given and are null until set; getters hand back the same list.
	 */
	private ArrayList<Dimensions> items;
	private String note;
	private ArrayList<Order2> orders;
	private ContactCard promotion;
	/**
	 * serial and updatedAt have getters only; no method of this class assigns them, so they read 0
	 * and null unless deserialization fills them.
	 */
	private int serial;
	private String shopId;
	private String shopName;
	private String updatedAt;

	public ArrayList<Dimensions> getItems() {
		return items;
	}

	public void setItems(ArrayList<Dimensions> items) {
		this.items = items;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public ArrayList<Order2> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<Order2> orders) {
		this.orders = orders;
	}

	public ContactCard getPromotion() {
		return promotion;
	}

	public void setPromotion(ContactCard promotion) {
		this.promotion = promotion;
	}

	public int getSerial() {
		return serial;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}
}
