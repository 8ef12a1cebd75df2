/*
 * Serializable record of one order: money figures as doubles, an order time as a long while the
 * create, pay and update times stay strings, receiver and invoice text, shop and merchant details,
 * and int status and pay type codes with a status text. Coupons are held as Credential entries and
 * promotions as Product entries, while attachments, gifts and goods sit in untyped lists.
 * Accessors store and return fields as they are, without computing totals or checking codes.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {

	/**
	 * Fixed at 1L; as long as it stays the same, Java treats streams written before and after a
	 * field change as the same class version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * amount, discount, unitPrice and weight have getters but no setters here, so they stay 0.0
	 * unless written outside these accessors, as deserialization does.
	 */
	private double amount;
	/**
	 * Untyped, as are giftList and goodsList; elements are whatever the setter was given and must
	 * be cast on read.
	 */
	private ArrayList attachments;
	/**
	 * Each entry is a Credential, a date string and an integral string.
	 */
	private ArrayList<Credential> couponList;
	private String createTime;
	private double discount;
	private ArrayList giftList;
	private ArrayList goodsList;
	private String invoiceTaxNo;
	private String invoiceTitle;
	private String logisticsCompany;
	/**
	 * merchant, merchantUrl and orderId have getters only, so they read null unless written
	 * outside these accessors.
	 */
	private String merchant;
	private String merchantUrl;
	private String orderId;
	private String orderNo;
	/**
	 * The only time kept as a long; the other times are strings, stored without parsing.
	 */
	private long orderTime;
	private String payTime;
	/**
	 * Int code stored as given; no allowed values are checked here.
	 */
	private int payType;
	private ArrayList<Product> promotionList;
	private String receiverAddress;
	private String receiverName;
	private String receiverPhone;
	private String remark;
	private String shopId;
	private String shopName;
	/**
	 * Set independently of statusText; this class never derives one from the other.
	 */
	private int status;
	private String statusText;
	private double unitPrice;
	private String updateTime;
	private double weight;

	public double getAmount() {
		return amount;
	}

	public ArrayList getAttachments() {
		// Returns the stored list itself, so changes a caller makes show up in this order.
		return attachments;
	}

	public void setAttachments(ArrayList attachments) {
		this.attachments = attachments;
	}

	public ArrayList<Credential> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<Credential> couponList) {
		this.couponList = couponList;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public double getDiscount() {
		return discount;
	}

	public ArrayList getGiftList() {
		return giftList;
	}

	public void setGiftList(ArrayList giftList) {
		this.giftList = giftList;
	}

	public ArrayList getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList goodsList) {
		this.goodsList = goodsList;
	}

	public String getInvoiceTaxNo() {
		return invoiceTaxNo;
	}

	public void setInvoiceTaxNo(String invoiceTaxNo) {
		this.invoiceTaxNo = invoiceTaxNo;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}

	public String getMerchant() {
		return merchant;
	}

	public String getMerchantUrl() {
		return merchantUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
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

	public ArrayList<Product> getPromotionList() {
		return promotionList;
	}

	public void setPromotionList(ArrayList<Product> promotionList) {
		this.promotionList = promotionList;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getWeight() {
		return weight;
	}
}
