package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList addresses;
	private String alipayInfo;
	private ArrayList<CartGroup> cartGroups;
	private ArrayList<Coupon2> categories;
	private String code;
	private ArrayList coupons;
	private String deliveryMode;
	private Map<String, String> extras;
	private int pageIndex;
	private String payInfo;
	private HashMap payModes;
	private String payType;
	private ArrayList<CartGroup> products;
	private int resultCode;
	private int retCode;
	private ArrayList<CartGroup> shopGroups;
	private String statusCode;
	private ArrayList stores;

	public ArrayList getAddresses() {
		return addresses;
	}

	public void setAddresses(ArrayList addresses) {
		this.addresses = addresses;
	}

	public void setAlipayInfo(String alipayInfo) {
		this.alipayInfo = alipayInfo;
	}

	public ArrayList<CartGroup> getCartGroups() {
		return cartGroups;
	}

	public ArrayList<Coupon2> getCategories() {
		return categories;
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

	public Map<String, String> getExtras() {
		return extras;
	}

	public int getPageIndex() {
		return pageIndex;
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

	public ArrayList<CartGroup> getProducts() {
		return products;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public ArrayList<CartGroup> getShopGroups() {
		return shopGroups;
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
