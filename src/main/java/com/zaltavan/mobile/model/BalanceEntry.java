package com.zaltavan.mobile.model;

public class BalanceEntry {

	private String count;
	private String status;
	private int total;
	private String type;

	public String getCount() {
		return count;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getType() {
		return type;
	}
}
