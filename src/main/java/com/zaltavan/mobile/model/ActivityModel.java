/*
 * Serializable holder for one activity block: an id, a title, a title image, an int style, an end
 * date string and a list of Product3 items. Being Serializable lets it travel in intent extras.
 * action, pageTitle and skuId have only setters, so nothing in this class reads them back.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String action;
	private String id;
	/**
	 * The list is stored and returned as the same object, so changes made through getItemList show
	 * up here.
	 */
	private ArrayList<Product3> itemList;
	private String maxEndDate;
	private String pageTitle;
	private String skuId;
	/**
	 * style stays 0 if it is never set.
	 */
	private int style;
	private String title;
	private String titleImage;

	public void setAction(String action) {
		this.action = action;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<Product3> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<Product3> itemList) {
		this.itemList = itemList;
	}

	public String getMaxEndDate() {
		return maxEndDate;
	}

	public void setMaxEndDate(String maxEndDate) {
		this.maxEndDate = maxEndDate;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleImage() {
		return titleImage;
	}

	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}
}
