/*
 * A serializable holder of one tip string that has a getter but no setter.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class StoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tip;

	public String getTip() {
		return tip;
	}
}
