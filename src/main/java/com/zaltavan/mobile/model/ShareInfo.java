/*
 * Holds one product image record: its URL, title, description, type, status, product and image
 * ids, sort rank and creation date. Every field has only a setter except imgUrl, which is read
 * back through getContent. The other fields are stored but never returned by this class.
 */
package com.zaltavan.mobile.model;

public class ShareInfo {

	private String createDate;
	private String imgDesc;
	private String imgStatus;
	private String imgTitle;
	private String imgType;
	private String imgUrl;
	private String prodId;
	private String prodImgId;
	private String sortRank;

	/** Same field as imgUrl (JSON "IMG_URL": the product image the spec screen shows). */
	public String getContent() {
		return imgUrl;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

	public void setImgStatus(String imgStatus) {
		this.imgStatus = imgStatus;
	}

	public void setImgTitle(String imgTitle) {
		this.imgTitle = imgTitle;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setProdImgId(String prodImgId) {
		this.prodImgId = prodImgId;
	}

	public void setSortRank(String sortRank) {
		this.sortRank = sortRank;
	}
}
