package com.zaltavan.mobile.model;

public class BalanceEntry {

	private int count;
	private String status;
	private int total;
	private String type;

	public int getCount() {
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
