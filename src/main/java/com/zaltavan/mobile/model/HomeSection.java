/*
 * Describes one node that can carry place data, with province, city and district codes and names,
 * and display data such as title, subtitle, description, cover and URL. Nodes nest through items,
 * a list of the same type, and a node can also hold a separate untyped cities list, a level
 * number, a total and a selection flag. All accessors store and return fields directly, with no
 * derived values.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class HomeSection {

	/**
	 * Untyped list, separate from items; its elements are whatever the caller passed to setCities.
	 */
	private ArrayList cities;
	/**
	 * city, district and province each pair with a name field; code and name are set
	 * independently, so nothing keeps a pair consistent.
	 */
	private String city;
	private String cityName;
	private String cover;
	private String desc;
	private String district;
	private String districtName;
	private String id;
	/**
	 * Null until setItems runs; children are HomeSection nodes, so the tree can nest to any depth,
	 * and getItems returns this same list object.
	 */
	private ArrayList<HomeSection> items;
	/**
	 * Stored as given; no check ties it to how deeply the node sits in items.
	 */
	private int level;
	private String province;
	private String provinceName;
	/**
	 * False until setSelected runs.
	 */
	private boolean selected;
	private String subtitle;
	private String title;
	/**
	 * Starts at 0 and is stored as given; it is not derived from the size of items.
	 */
	private int total;
	private String url;

	public void setCities(ArrayList cities) {
		this.cities = cities;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<HomeSection> getItems() {
		return items;
	}

	public void setItems(ArrayList<HomeSection> items) {
		this.items = items;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
