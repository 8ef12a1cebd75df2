/*
 * Holds one order's fee and points figures, set field by field and read back through getters named
 * after sizes and weights. Each getter returns one field unchanged with no arithmetic, so, for
 * example, a fee set through setOrderFee comes back from getHeight.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

/** One order's fees from saveorder's "created" list (JsonMapper.parseOrderFee), read as Cart items. */
public class Dimensions implements Serializable {

	private static final long serialVersionUID = 1L;


	private double couponFee;
	private double integralMallTotalScore;
	private double orderDeliverFee;
	private double orderFee;
	private String orderId;
	/**
	 * The only long field; every other figure is a double, and getTimestamp returns this one
	 * without conversion.
	 */
	private long realTotalIntegral;
	private double usingIntegral;

	public void setCouponFee(double couponFee) {
		this.couponFee = couponFee;
	}

	public void setIntegralMallTotalScore(double integralMallTotalScore) {
		this.integralMallTotalScore = integralMallTotalScore;
	}

	public void setOrderDeliverFee(double orderDeliverFee) {
		this.orderDeliverFee = orderDeliverFee;
	}

	public void setOrderFee(double orderFee) {
		this.orderFee = orderFee;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRealTotalIntegral(long realTotalIntegral) {
		this.realTotalIntegral = realTotalIntegral;
	}

	public void setUsingIntegral(double usingIntegral) {
		this.usingIntegral = usingIntegral;
	}

	public String getName() {
		// Returns orderId, the value setOrderId stored.
		return orderId;
	}

	public double getHeight() {
		// Returns orderFee.
		return orderFee;
	}

	public double getLength() {
		// Returns orderDeliverFee.
		return orderDeliverFee;
	}

	public double getWidth() {
		// Returns couponFee.
		return couponFee;
	}

	public double getWeight() {
		// Returns usingIntegral as a double.
		return usingIntegral;
	}

	public double getVolume() {
		// Returns integralMallTotalScore.
		return integralMallTotalScore;
	}

	public long getTimestamp() {
		return realTotalIntegral;
	}
}
