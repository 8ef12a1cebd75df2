package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class HomeSection2 {

	private String endTime;
	private String id;
	private String imageUrl;
	private String index;
	private ArrayList<Product3> items;
	private String label;
	private String link;
	private String moduleName;
	private ArrayList productList;
	private ArrayList<Product3> products;
	private String skuId;
	private int styleType;
	private String title;
	private String topImage;
	private int type;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public ArrayList<Product3> getItems() {
		return items;
	}

	public void setItems(ArrayList<Product3> items) {
		this.items = items;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public ArrayList getProductList() {
		return productList;
	}

	public ArrayList<Product3> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product3> products) {
		this.products = products;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public int getStyleType() {
		return styleType;
	}

	public void setStyleType(int styleType) {
		this.styleType = styleType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopImage() {
		return topImage;
	}

	public void setTopImage(String topImage) {
		this.topImage = topImage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
