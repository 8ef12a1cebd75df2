/*
 * Read-only, serializable record of one promotion activity: names, texts, status strings, an icon,
 * an int count and a double weight. The class has no setters or value constructor, so its fields
 * change only through direct field access.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class PromotionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityName;
	private String activityText;
	private int count;
	private String descStatus;
	private String icon;
	private String salesText;
	private String status;
	private double weight;

	public String getActivityName() {
		return activityName;
	}

	public String getActivityText() {
		return activityText;
	}

	public int getCount() {
		return count;
	}

	public String getDescStatus() {
		return descStatus;
	}

	public String getIcon() {
		return icon;
	}

	public String getSalesText() {
		return salesText;
	}

	public String getStatus() {
		return status;
	}

	public double getWeight() {
		return weight;
	}
}
