/*
 * Holds seven strings, several of them readable under two getter names. type can only be set, so
 * nothing here reads it back.
 */
package com.zaltavan.mobile.model;

public class Announcement {

	private String desc;
	private String img;
	private String link;
	private String salePrice;
	private String scId;
	private String scName;
	private String type;

	/** Same field as scId. */
	public String getCode() {
		return scId;
	}

	/** Same field as img: the tile's image. */
	public String getContent() {
		return img;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** Same field as desc. */
	public String getDescription() {
		return desc;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/** Same field as desc (subCategoryToJson writes it back as DESC). */
	public String getName() {
		return desc;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	/**
	 * Returns the same value as getCode, so setScId changes both.
	 */
	public String getScId() {
		return scId;
	}

	public void setScId(String scId) {
		this.scId = scId;
	}

	/**
	 * scName is the only field with a matching getter that has no second name.
	 */
	public String getScName() {
		return scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	/** Same field as salePrice (subCategoriesToJson writes it back as SALE_PRICE). */
	public String getTitle() {
		return salePrice;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** Same field as link. */
	public String getUrl() {
		return link;
	}
}
