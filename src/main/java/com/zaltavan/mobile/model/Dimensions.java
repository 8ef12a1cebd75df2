package com.zaltavan.mobile.model;

public class Dimensions {

	private double couponFee;
	private double integralMallTotalScore;
	private double orderDeliverFee;
	private double orderFee;
	private String orderId;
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
}
