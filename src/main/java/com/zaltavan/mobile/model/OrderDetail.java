/*
 * Holds one order's details as a serializable bean: buyer, contact, timestamps, payment type,
 * status, note and a list of Coupon3 lines. Values go in through setters and come out through
 * getters, but several getters read a different field than their name: createTime backs
 * getCreateTime and getNickName, receiveTime backs getReceiveTime and getAvatarUrl, and payTime,
 * orderId, orderNo, status and shipTime also feed token, user, birthday and sex getters. A change
 * to any shared field therefore shows up under every getter that reads it.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail implements Serializable {

	/**
	 * Pinned so Java serialization does not derive the id from the class shape; changing it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String avatarUrl;
	private String birthday;
	private String buyerName;
	private String createTime;
	/**
	 * setItems keeps the caller's list and getItems hands the same list back, so changes made
	 * through either reference are seen by both.
	 */
	private ArrayList<Coupon3> items;
	private String nickName;
	private String note;
	private String orderId;
	private String orderNo;
	private String payTime;
	/**
	 * A primitive, so an order whose pay type was never set reports 0.
	 */
	private int payType;
	private String phone;
	private String receiveTime;
	private String remark;
	private String sex;
	private String shipTime;
	private String status;
	private String title;
	private String token;
	private String userId;
	private String userName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatarUrl() {
		// Reads receiveTime, so it returns whatever setReceiveTime last stored.
		return receiveTime;
	}

	public String getBirthday() {
		// Reads status, the value written by setStatus.
		return status;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public ArrayList<Coupon3> getItems() {
		return items;
	}

	public void setItems(ArrayList<Coupon3> items) {
		this.items = items;
	}

	public String getNickName() {
		// Reads createTime: after setCreateTime("a"), getNickName() returns "a".
		return createTime;
	}

	public void setNickName(String nickName) {
		// Writes createTime, so setNickName("b") also makes getCreateTime() return "b"; the last
		// of the two setters wins.
		this.createTime = nickName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSex() {
		// Reads shipTime, the value written by setShipTime.
		return shipTime;
	}

	public void setShipTime(String shipTime) {
		this.shipTime = shipTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getToken() {
		// Reads payTime, so it follows setPayTime.
		return payTime;
	}

	public String getUserId() {
		// Reads orderId, so it follows setOrderId.
		return orderId;
	}

	public String getUserName() {
		// Reads orderNo, so it follows setOrderNo.
		return orderNo;
	}
}
