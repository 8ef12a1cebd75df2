/*
 * Holds one product comment record as plain strings, filled field by field through its setters.
 * Reading goes through four getters, each of which returns a different field from the one its name
 * suggests, as traced below. Nothing here validates or converts input, so every getter returns
 * exactly the string last stored, or null before any set.
 */
package com.zaltavan.mobile.model;

public class ProductDetail {

	/**
	 * All fields are Strings, including dates, flags, scores and counts, so no parsing or range
	 * check happens when a setter stores them.
	 */
	private String buyDate;
	private String cartLink;
	private String commentProdId;
	private String content;
	private String createByIp;
	private String createDate;
	private String isHaveAdditional;
	private String isHaveContent;
	private String isReply;
	private String jfRule;
	private String nickname;
	private String orderCode;
	private String orderProdId;
	private String origin;
	private String parentCommentId;
	private String prodId;
	private String score;
	private String replyById;
	private String replyByName;
	private String replyContent;
	private String replyDate;
	private String replyScore;
	private String replyStatus;
	private String skuId;
	private String skuSpecName;
	private String status;
	private String stock;
	private String storeId;
	private String title;
	private String type;
	private String userId;

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	/**
	 * Same field as skuSpecName: it returns what setSkuSpecName last stored, or null if that
	 * setter never ran.
	 */
	public String getCartLink() {
		return skuSpecName;
	}

	public void setCommentProdId(String commentProdId) {
		this.commentProdId = commentProdId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateByIp(String createByIp) {
		this.createByIp = createByIp;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setIsHaveAdditional(String isHaveAdditional) {
		this.isHaveAdditional = isHaveAdditional;
	}

	public void setIsHaveContent(String isHaveContent) {
		this.isHaveContent = isHaveContent;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public void setJfRule(String jfRule) {
		this.jfRule = jfRule;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderProdId(String orderProdId) {
		this.orderProdId = orderProdId;
	}

	/**
	 * Same field as createDate, so the value given to setCreateDate comes back here unchanged.
	 */
	public String getOrigin() {
		return createDate;
	}

	public void setParentCommentId(String parentCommentId) {
		this.parentCommentId = parentCommentId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	/**
	 * Same field as content: after setContent("Good"), getRating returns "Good"; setScore has no
	 * effect on this result.
	 */
	public String getRating() {
		return content;
	}

	public void setReplyById(String replyById) {
		this.replyById = replyById;
	}

	public void setReplyByName(String replyByName) {
		this.replyByName = replyByName;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	public void setReplyScore(String replyScore) {
		this.replyScore = replyScore;
	}

	public void setReplyStatus(String replyStatus) {
		this.replyStatus = replyStatus;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSkuSpecName(String skuSpecName) {
		this.skuSpecName = skuSpecName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Same field as nickname, returned as a String: after setNickname("abc"), getStock gives
	 * "abc".
	 */
	public String getStock() {
		return nickname;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
