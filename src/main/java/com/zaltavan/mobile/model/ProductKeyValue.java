package com.zaltavan.mobile.model;

import java.io.Serializable;

public class ProductKeyValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public String getValue() {
		return value;
	}
}
