/*
 * Pairs a type code with a count, both read through getters named differently from their fields.
 */
package com.zaltavan.mobile.model;

public class BalanceEntry {

	private String status;
	/**
	 * An int, so it reads as 0 when it was never set.
	 */
	private int total;

	/** Same field as total (JSON "TOTAL"). */
	public int getCount() {
		return total;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** Same field as status (JSON "STATUS": "2" coupons, "6" red packets). */
	public String getType() {
		return status;
	}
}
