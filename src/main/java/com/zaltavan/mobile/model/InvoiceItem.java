/*
 * Holds a name and a checked flag, both mutable; checked starts false and name null until set.
 */
package com.zaltavan.mobile.model;

public class InvoiceItem {

	private boolean checked;
	private String name;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
