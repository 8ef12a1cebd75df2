/*
 * Read-only holder for a content string, an end time string and an int type; with no setters,
 * values come only from outside these accessors.
 */
package com.zaltavan.mobile.model;

public class HomeItem {

	private String content;
	private String endTime;
	private int type;

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getType() {
		return type;
	}
}
