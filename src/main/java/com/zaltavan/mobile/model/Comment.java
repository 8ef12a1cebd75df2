/*
 * Serializable comment record (author, avatar, content, photo, score, reply target) that also
 * carries promotion data: the promotion getters read the comment fields under other names, so a
 * promotion is filled by calling the comment setters.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each promotion date is kept as a plain string exactly as set; nothing parses or orders them,
	 * so an end date before the start date is stored as given.
	 */
	private String avatar;
	private String commentId;
	/**
	 * Read by getContent and getShareUrl.
	 */
	private String content;
	/**
	 * Written by setCouponId; this class has no getter for it.
	 */
	private String couponId;
	/**
	 * Read by getCreateTime, getName and getPromotionId, so one setCreateTime call feeds all
	 * three.
	 */
	private String createTime;
	private String icon;
	private String id;
	/**
	 * Read by getLocation and getLabel.
	 */
	private String location;
	private String photo;
	private String replyTo;
	/**
	 * A double starting at 0.0; setScore stores any value without a range check.
	 */
	private double score;
	/**
	 * Read by getTitle and getType; for a promotion it holds the type code.
	 */
	private String title;
	private String userName;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/** Same field as replyTo: a promotion's end date. */
	public String getEndTime() {
		return replyTo;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** A promotion's tag (its typeName): same field as location. */
	public String getLabel() {
		return location;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/** The promotion id a line's canBuy check sends: same field as createTime (ywPPId). */
	public String getName() {
		return createTime;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/** Same field as createTime: a promotion detail's ywPPId. */
	public String getPromotionId() {
		return createTime;
	}

	/** Same field as photo: a promotion's hand-started date. */
	public String getRealStartTime() {
		return photo;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	/** A promotion's text (popularizeContent): same field as userName. */
	public String getSalesText() {
		return userName;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	/** A promotion's link (popularizeLink): same field as content. */
	public String getShareUrl() {
		return content;
	}

	/** Same field as avatar: a promotion's start date. */
	public String getStartTime() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** A promotion's type ("1" free delivery, "2", "4", "5" full cut): same field as title. */
	public String getType() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
