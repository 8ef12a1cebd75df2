/*
 * Category record with code, name, icons and an image path, plus scId and scName.
 */
package com.zaltavan.mobile.model;

public class Category {

	/**
	 * No method here assigns code, imagePath or name, so their getters return null on instances
	 * built through the setters alone.
	 */
	private String code;
	private String icon;
	private String imagePath;
	private String img;
	private String name;
	private String scId;
	private String scName;

	public String getCode() {
		return code;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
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
}
