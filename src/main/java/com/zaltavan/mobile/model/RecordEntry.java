package com.zaltavan.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actText;
	private String address;
	private String areaCode;
	private String category;
	private String channel;
	private ArrayList children;
	private String city;
	private String cityCode;
	private String cityId;
	private String cityName;
	private String cityUrl;
	private String code;
	private int count;
	private long createDate;
	private String deliveryType;
	private CityGuide detail;
	private String districtName;
	private String extra;
	private boolean flagged;
	private String geoId;
	private String geoLevel;
	private String geoName;
	private String id;
	private String image;
	private ArrayList<RecordEntry> items;
	private String joinUrl;
	private String keyword;
	private String kind;
	private String level;
	private String locDesc;
	private String location;
	private String name;
	private String note;
	private String parentGeoId;
	private String payMethod;
	private String phone;
	private String provinceId;
	private String provinceName;
	private String region;
	private int regionLevel;
	private String remark;
	private String showDesc;
	private String showImg;
	private String showName;
	private String showTitle;
	private String siteId;
	private String status;
	private String storeId;
	private String tag;
	private String type;
	private String unit;
	private String value;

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
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityId() {
		return cityId;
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
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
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

	public void setGeoId(String geoId) {
		this.geoId = geoId;
	}

	public void setGeoLevel(String geoLevel) {
		this.geoLevel = geoLevel;
	}

	public void setGeoName(String geoName) {
		this.geoName = geoName;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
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
		return kind;
	}

	public String getLevel() {
		return level;
	}

	public void setLocDesc(String locDesc) {
		this.locDesc = locDesc;
	}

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
		return provinceId;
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

	public void setShowDesc(String showDesc) {
		this.showDesc = showDesc;
	}

	public void setShowImg(String showImg) {
		this.showImg = showImg;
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
		return siteId;
	}

	public String getStatus() {
		return status;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getTag() {
		return tag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getValue() {
		return value;
	}
}
