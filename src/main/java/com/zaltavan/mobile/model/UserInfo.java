/*
 * Plain data holder for one start advert, with no logic of its own. Several accessors are aliases
 * over the same field: action backs getAction, getAvatar and getLinkUrl, and image backs getImage,
 * getImageUrl and getName. Writing through any setter of a group changes what every getter of that
 * group returns.
 */
package com.zaltavan.mobile.model;

/** A start advert: its image (also read as name / imageUrl) and its link (action, also avatar / linkUrl). */
public class UserInfo {

	private String action;
	/**
	 * startTime and endTime are plain longs with no unit or range check, and the class never
	 * compares them, so an end before the start is stored as given.
	 */
	private long endTime;
	private String id;
	private String image;
	private String linkType;
	private long startTime;
	private String title;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * There is no setAvatar; this value comes only from setAction or setLinkUrl.
	 */
	public String getAvatar() {
		return action;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImageUrl() {
		return image;
	}

	public void setImageUrl(String imageUrl) {
		this.image = imageUrl;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLinkUrl() {
		return action;
	}

	public void setLinkUrl(String linkUrl) {
		this.action = linkUrl;
	}

	/**
	 * There is no setName either; the name is whatever setImage or setImageUrl stored last.
	 */
	public String getName() {
		return image;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
