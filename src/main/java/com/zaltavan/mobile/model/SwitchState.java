/*
 * Holds a collapse flag and a count for a switchable section. getEnabled returns the collapsed
 * flag itself, so setCollapsed(true) also makes getEnabled return true.
 */
package com.zaltavan.mobile.model;

public class SwitchState {

	private boolean collapsed;
	private int count;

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

	/** Same field as collapsed (the unavailable lines are hidden: the arrow offers to open them). */
	public boolean getEnabled() {
		return collapsed;
	}
}
