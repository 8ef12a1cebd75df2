/*
 * Serializable holder for one server answer. It keeps raw lists and a raw map and hands them out
 * under several typed getter names: stores through getCartGroups, getProducts and getShopGroups;
 * addresses through getAddresses and getCategories; retCode through getResultCode and
 * getPageIndex. The typed getters only pass the stored object through, so callers receive whatever
 * elements the setter's caller put in.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList addresses;
	private String alipayInfo;
	private String code;
	private ArrayList coupons;
	private String deliveryMode;
	private String payInfo;
	/**
	 * Kept as a raw HashMap and returned by getExtras as Map<String, String>.
	 */
	private HashMap payModes;
	private String payType;
	/**
	 * An int, so it reads as 0 when it was never set.
	 */
	private int retCode;
	private String statusCode;
	private ArrayList stores;

	/**
	 * Returns the raw list that getCategories also returns.
	 */
	public ArrayList getAddresses() {
		return addresses;
	}

	public void setAddresses(ArrayList addresses) {
		this.addresses = addresses;
	}

	public void setAlipayInfo(String alipayInfo) {
		this.alipayInfo = alipayInfo;
	}

	/** The trade answer's stores: the same field as stores. */
	public ArrayList<CartGroup> getCartGroups() {
		return stores;
	}

	/** The delivery addresses: the same field as addresses. */
	public ArrayList<Coupon2> getCategories() {
		return addresses;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCoupons(ArrayList coupons) {
		this.coupons = coupons;
	}

	public String getDeliveryMode() {
		return deliveryMode;
	}

	/** The pay modes offered, by code: the same field as payModes. */
	public Map<String, String> getExtras() {
		return payModes;
	}

	/** The trade answer's retCod: the same field as retCode. */
	public int getPageIndex() {
		return retCode;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public void setPayModes(HashMap payModes) {
		this.payModes = payModes;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/** Same field as stores. */
	public ArrayList<CartGroup> getProducts() {
		return stores;
	}

	/** Same field as retCode. */
	public int getResultCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	/**
	 * A third name for stores, alongside getCartGroups and getProducts.
	 */
	public ArrayList<CartGroup> getShopGroups() {
		return stores;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStores(ArrayList stores) {
		this.stores = stores;
	}
}
