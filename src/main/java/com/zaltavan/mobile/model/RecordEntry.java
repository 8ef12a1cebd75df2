/*
 * A serializable place record that forms a tree: each entry can hold sub-entries of the same type.
 * Many setters write a shared field, so whichever aliased setter ran last decides what every
 * getter on that field returns. Several values (keyword, note, payMethod, createDate, geoLevel,
 * parentGeoId, regionLevel, showTitle, deliveryType) are stored without any getter in this class.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A region, a served city or the app's city config. Its users read one value under several
 * names: the id (geoId, name, id, cityId, cityCode), the shown name (geoName, phone, city), the
 * district or city it shows (showName, channel, unit), the service type (type, address), the
 * description (showDesc, remark; locDesc, extra), the city list's links and phone (showImg and
 * region, joinUrl and tag, cityUrl and kind, phone and image), the store (storeId, value, siteId)
 * and the sub-regions (children, items).
 */
public class RecordEntry implements Serializable {

	/**
	 * Fixed stream version id; changing it makes entries serialized earlier fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String actText;
	private String address;
	private String areaCode;
	private String category;
	private String cityName;
	private String cityUrl;
	private String code;
	private int count;
	private long createDate;
	private String deliveryType;
	private CityGuide detail;
	private String extra;
	private boolean flagged;
	private String geoLevel;
	/**
	 * Sub-entries; this stays null until setItems or setChildren runs, so code walking the tree
	 * must check for null at each level.
	 */
	private ArrayList<RecordEntry> items;
	private String joinUrl;
	private String keyword;
	private String location;
	private String name;
	private String note;
	private String parentGeoId;
	private String payMethod;
	private String phone;
	private String provinceName;
	private String region;
	private int regionLevel;
	private String remark;
	private String showName;
	private String showTitle;
	private String storeId;

	public void setActText(String actText) {
		this.actText = actText;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getChannel() {
		return showName;
	}

	/**
	 * Writes showName, the same field that setShowName and setUnit write, so of the three the last
	 * call wins. For example, setShowName("A") followed by setUnit("B") makes getShowName,
	 * getChannel and getUnit all return "B".
	 */
	public void setChannel(String channel) {
		this.showName = channel;
	}

	/**
	 * Takes a raw list and stores it unchecked as items. An element that is not a RecordEntry only
	 * fails later, with ClassCastException, when it is read as one through getItems.
	 */
	public void setChildren(ArrayList children) {
		this.items = children;
	}

	public String getCity() {
		return phone;
	}

	public String getCityCode() {
		return name;
	}

	public String getCityId() {
		return name;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityUrl(String cityUrl) {
		this.cityUrl = cityUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public CityGuide getDetail() {
		return detail;
	}

	public void setDetail(CityGuide detail) {
		this.detail = detail;
	}

	public String getDistrictName() {
		return category;
	}

	public void setDistrictName(String districtName) {
		this.category = districtName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/**
	 * Overwrites name, so a later setName replaces the geo id that getId, getCityId and
	 * getCityCode return.
	 */
	public void setGeoId(String geoId) {
		this.name = geoId;
	}

	public void setGeoLevel(String geoLevel) {
		this.geoLevel = geoLevel;
	}

	/**
	 * Overwrites phone, so a later setPhone replaces the geo name that getCity, getImage and
	 * getProvinceId return.
	 */
	public void setGeoName(String geoName) {
		this.phone = geoName;
	}

	public String getId() {
		return name;
	}

	public String getImage() {
		return phone;
	}

	public ArrayList<RecordEntry> getItems() {
		return items;
	}

	public void setItems(ArrayList<RecordEntry> items) {
		this.items = items;
	}

	public void setJoinUrl(String joinUrl) {
		this.joinUrl = joinUrl;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKind() {
		return cityUrl;
	}

	/**
	 * Returns actText, which only setActText writes; geoLevel and regionLevel are separate fields
	 * that this getter does not read.
	 */
	public String getLevel() {
		return actText;
	}

	/**
	 * Overwrites extra, so getExtra returns whichever of setExtra and setLocDesc ran last.
	 */
	public void setLocDesc(String locDesc) {
		this.extra = locDesc;
	}

	/**
	 * location, areaCode and provinceName have no setter here, so on a new entry their getters
	 * return null unless something writes them by other means.
	 */
	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setParentGeoId(String parentGeoId) {
		this.parentGeoId = parentGeoId;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvinceId() {
		return phone;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRegionLevel(int regionLevel) {
		this.regionLevel = regionLevel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Overwrites remark, the field that setRemark also writes; the later call decides what
	 * getRemark returns.
	 */
	public void setShowDesc(String showDesc) {
		this.remark = showDesc;
	}

	/**
	 * Overwrites region, so getRegion returns whichever of setRegion and setShowImg ran last.
	 */
	public void setShowImg(String showImg) {
		this.region = showImg;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getSiteId() {
		return storeId;
	}

	/**
	 * Returns cityName, so it follows setCityName and gives the same value as getCityName.
	 */
	public String getStatus() {
		return cityName;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getTag() {
		return joinUrl;
	}

	/**
	 * Writes address, so when setType runs after setAddress, getAddress returns the type.
	 */
	public void setType(String type) {
		this.address = type;
	}

	public String getUnit() {
		return showName;
	}

	public void setUnit(String unit) {
		this.showName = unit;
	}

	public String getValue() {
		return storeId;
	}
}
