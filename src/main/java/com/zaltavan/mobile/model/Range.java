/*
 * Serializable holder for a count range with a label, hint and suffix. Setters store values
 * unchecked, and getters return them unchanged.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hint;
	private String label;
	/**
	 * No check ties it to minCount: setMaxCount(1) after setMinCount(5) is accepted, and both
	 * start at 0.
	 */
	private int maxCount;
	private int minCount;
	private String suffix;

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getMinCount() {
		return minCount;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
