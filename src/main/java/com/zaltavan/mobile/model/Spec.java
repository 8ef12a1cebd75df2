/*
 * Holds a spec id and name; both are write-only in this class.
 */
package com.zaltavan.mobile.model;

public class Spec {

	private String specId;
	private String specName;

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}
}
