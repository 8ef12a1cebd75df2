/*
 * Routes each promotion setter to an inherited ContactInfo setter (setType, setContent,
 * setDetail), so the entry is read through the parent's getters.
 */
package com.zaltavan.mobile.model;

/**
 * A PROM_EXPLAIN entry of the product detail, read as the detail's promotion rows read every
 * ContactInfo: the name is the row's type label, the slogan its text and the remark the promotion
 * sheet's text.
 */
public class PromotionExplain extends ContactInfo {

	/**
	 * Kept only here: no ContactInfo setter receives it.
	 */
	private String storePromName;

	public void setPromName(String promName) {
		setType(promName);
	}

	public void setPromRemark(String promRemark) {
		setDetail(promRemark);
	}

	public void setPromSlogan(String promSlogan) {
		setContent(promSlogan);
	}

	public void setStorePromName(String storePromName) {
		this.storePromName = storePromName;
	}
}
