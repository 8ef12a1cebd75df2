/*
 * Describes one section entry with an id and name, title, label, link, two images, a colour split
 * into three int channels, a type string, child entries and flags for last and placeholder. Some
 * getters read fields under other names, and setHint writes the same field as setScName, so a
 * value put in under one name comes back under another. No value is derived or validated; each
 * accessor stores or returns one field.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class FilterOption {

	private String backgroundImage;
	/**
	 * Untyped list; getChildren returns this same object, and its elements are whatever
	 * setChildren received.
	 */
	private ArrayList children;
	/**
	 * The three colour channels stay separate ints, stored as given with no 0 to 255 check.
	 */
	private int colorB;
	private int colorG;
	private int colorR;
	private String image;
	private String label;
	/**
	 * False until setLast changes it.
	 */
	private boolean last;
	private String link;
	private boolean placeholder;
	private String scId;
	/**
	 * Written by both setScName and setHint, so the later call wins, and getHint and getScName
	 * return the same string.
	 */
	private String scName;
	private String title;
	private String type;

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public ArrayList getChildren() {
		return children;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public int getColorB() {
		return colorB;
	}

	public void setColorB(int colorB) {
		this.colorB = colorB;
	}

	public int getColorG() {
		return colorG;
	}

	public void setColorG(int colorG) {
		this.colorG = colorG;
	}

	public int getColorR() {
		return colorR;
	}

	public void setColorR(int colorR) {
		this.colorR = colorR;
	}

	/** Same field as scName: the section name the lists show. */
	public String getHint() {
		return scName;
	}

	public void setHint(String hint) {
		this.scName = hint;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPlaceholder(boolean placeholder) {
		this.placeholder = placeholder;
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

	/** The trailing filler section of CLASSLIST (grid kept invisible, no title): same field as placeholder. */
	public boolean isSelected() {
		return placeholder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** Same field as backgroundImage (BGIMG). */
	public String getType2() {
		return backgroundImage;
	}

	/** Same field as image (IMG): the banner picture. */
	public String getValue() {
		return image;
	}
}
