package com.zaltavan.mobile.model;

public class PromotionExplain {

	private String promName;
	private String promRemark;
	private String promSlogan;
	private String storePromName;

	public void setPromName(String promName) {
		this.promName = promName;
	}

	public void setPromRemark(String promRemark) {
		this.promRemark = promRemark;
	}

	public void setPromSlogan(String promSlogan) {
		this.promSlogan = promSlogan;
	}

	public void setStorePromName(String storePromName) {
		this.storePromName = storePromName;
	}
}
