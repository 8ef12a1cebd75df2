/*
 * Holds delivery and freight tip texts; both are write-only in this class.
 */
package com.zaltavan.mobile.model;

public class StoreDelivery {

	private String deliveryTip;
	private String freightTip;

	public void setDeliveryTip(String deliveryTip) {
		this.deliveryTip = deliveryTip;
	}

	public void setFreightTip(String freightTip) {
		this.freightTip = freightTip;
	}
}
