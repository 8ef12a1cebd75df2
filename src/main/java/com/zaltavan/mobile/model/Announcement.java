package com.zaltavan.mobile.model;

public class Announcement {

	private int code;
	private String content;
	private String desc;
	private int description;
	private String img;
	private String link;
	private int name;
	private String salePrice;
	private String scId;
	private String scName;
	private int title;
	private String type;
	private int url;

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getDescription() {
		return description;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getName() {
		return name;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getScId() {
		return scId;
	}

	public void setScId(String scId) {
		this.scId = scId;
	}

	public String getScName() {
		return scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public int getTitle() {
		return title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getUrl() {
		return url;
	}
}
