package com.zaltavan.mobile.model;

public class SelectableOption {

	private String key;
	private boolean selected;

	public String getKey() {
		return key;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
