package com.zaltavan.mobile.model;

public class SwitchState {

	private boolean collapsed;
	private int count;
	private boolean enabled;

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean getEnabled() {
		return enabled;
	}
}
