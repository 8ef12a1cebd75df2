/*
 * Stores a delivery address in a serializable bean whose coupon-style accessors and address
 * accessors share fields, so a value set under one name is often read under another. For example,
 * setCouponName, setReceiver and getConsigneeName all use receiver, and setScope, setIsDefault and
 * getFlagType all use isDefault. Identity rests on the address id alone, which setAddrId, setId
 * and setCouponId all write. Since fields are shared, a setter can replace a value another name
 * reads: setLongitude and setDiscountAmount overwrite each other, as do setMobile and
 * setUpdatedAt.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

/**
 * A delivery address. The address screens read it under the names of the coupon bean it was cut
 * from (couponName = receiver, scope = isDefault, usageRule = addr, ...): those accessors work on
 * the fields JsonMapper.parseAddress fills.
 */
public class Coupon2 implements Serializable {

	/**
	 * Fixed so serialized addresses stay readable across compatible builds.
	 */
	private static final long serialVersionUID = 1L;

	private String addr;
	private String addrId;
	private String addrStatus;
	private String city;
	private String cityId;
	private String cityName;
	private String consignee;
	private String receiver;
	private String mobile;
	private int count;
	private long createDate;
	private String isDefault;
	private String detailAddress;
	private String district;
	private String districtName;
	private String gender;
	private String isValid;
	private double latitude;
	private String location;
	private double longitude;
	private String province;
	private String provinceId;
	private String provinceName;
	/**
	 * Starts false and changes only through setSelected; getEnabled reads it.
	 */
	private boolean selected;
	private String townName;
	private String town;
	private String streetName;
	private String supportDelivery;
	private String tag;
	private String tel;
	private String type;
	private long updateDate;
	private String userId;
	private String zipCode;

	/** Equal when the address ids match. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Coupon2)) {
			return false;
		}
		// Reads the other object's private addrId directly, which Java allows inside the class; an
		// instance of a subclass also passes the instanceof test above.
		String other = ((Coupon2) o).addrId;
		// Two addresses with null ids are equal, and two with id "12" match whatever their other
		// fields hold, so a set keeps only one of each.
		return addrId == null ? other == null : addrId.equals(other);
	}

	/**
	 * Hashes addrId alone, 0 for null, which keeps it consistent with equals; changing the id of
	 * an address already held in a HashSet or used as a HashMap key leaves it under its old hash,
	 * so contains and remove then miss it.
	 */
	@Override
	public int hashCode() {
		return addrId == null ? 0 : addrId.hashCode();
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	/** The address's own status as the server gives it (getStatus is the district name). */
	public String getAddrStatus() {
		return addrStatus;
	}

	public void setAddrStatus(String addrStatus) {
		this.addrStatus = addrStatus;
	}

	/** Same field as addr. */
	public String getAddressDetail() {
		return addr;
	}

	/** Same field as addrId. */
	public String getAddressId() {
		return addrId;
	}

	/** The district id the detail's delivery estimate asks for: same field as district. */
	public String getAreaId() {
		return district;
	}

	/**
	 * Writes district, so it also changes what getDistrict, getDistrictId and getIconUrl return.
	 */
	public void setAreaId(String areaId) {
		this.district = areaId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	/** Same field as receiver. */
	public String getConsigneeName() {
		return receiver;
	}

	/** Same field as mobile. */
	public String getConsigneePhone() {
		return mobile;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns supportDelivery, the same value as getDeliveryCode and getSupportDelivery.
	 */
	public String getCouponCode() {
		return supportDelivery;
	}

	/** Same field as addrId. */
	public String getCouponId() {
		return addrId;
	}

	/** Same field as addrId. */
	public void setCouponId(String addrId) {
		this.addrId = addrId;
	}

	public String getCouponName() {
		return receiver;
	}

	public void setCouponName(String couponName) {
		this.receiver = couponName;
	}

	/**
	 * Returns isValid, the flag that getRegionCode, getRegionFlag and getStreetFlag also read.
	 */
	public String getCouponType() {
		return isValid;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	/** Same field as isDefault. */
	public String getDefaultFlag() {
		return isDefault;
	}

	/** "0" when the stores do not deliver there: same field as supportDelivery. */
	public String getDeliveryCode() {
		return supportDelivery;
	}

	public String getDescription() {
		return province;
	}

	/**
	 * Writes province, replacing what setProvince stored, and the reverse also holds.
	 */
	public void setDescription(String description) {
		this.province = description;
	}

	/** Same field as addr. */
	public String getDetail() {
		return addr;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	/**
	 * Returns longitude; setDiscountAmount and setLongitude overwrite each other.
	 */
	public double getDiscountAmount() {
		return longitude;
	}

	public void setDiscountAmount(double discountAmount) {
		this.longitude = discountAmount;
	}

	/**
	 * Returns provinceName, so setDiscountText and setProvinceName replace each other's value.
	 */
	public String getDiscountText() {
		return provinceName;
	}

	public void setDiscountText(String discountText) {
		this.provinceName = discountText;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/** Same field as district. */
	public String getDistrictId() {
		return district;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	/** The address the list marks as chosen: same field as selected. */
	public boolean getEnabled() {
		return selected;
	}

	/**
	 * Returns city; setEndTime and setCity write the same field.
	 */
	public String getEndTime() {
		return city;
	}

	public void setEndTime(String endTime) {
		this.city = endTime;
	}

	/** "1" for the default address: same field as isDefault. */
	public String getFlagType() {
		return isDefault;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Returns district, the same id that getAreaId returns.
	 */
	public String getIconUrl() {
		return district;
	}

	public void setIconUrl(String iconUrl) {
		this.district = iconUrl;
	}

	public String getId() {
		return addrId;
	}

	public void setId(String id) {
		this.addrId = id;
	}

	/** The street (level 4) the order's area is: same field as town. */
	public String getImageUrl() {
		return town;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns latitude; setMinAmount overwrites the latitude that setLatitude stored.
	 */
	public double getMinAmount() {
		return latitude;
	}

	public void setMinAmount(double minAmount) {
		this.latitude = minAmount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/** The new-address screen sets the district name under this name. */
	public void setName(String name) {
		this.districtName = name;
	}

	/** Same field as mobile. */
	public String getPhone() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	/** Same field as receiver. */
	public String getReceiverName() {
		return receiver;
	}

	/** "0" when the address's region is not valid: same field as isValid. */
	public String getRegionCode() {
		return isValid;
	}

	/** "1" when the address's region is valid: same field as isValid. */
	public String getRegionFlag() {
		return isValid;
	}

	/**
	 * Returns gender; setRules and setGender overwrite each other.
	 */
	public String getRules() {
		return gender;
	}

	public void setRules(String rules) {
		this.gender = rules;
	}

	/**
	 * Returns isDefault, "1" for the default address, as getFlagType and getDefaultFlag do.
	 */
	public String getScope() {
		return isDefault;
	}

	public void setScope(String scope) {
		this.isDefault = scope;
	}

	/**
	 * The only writer of selected, so getEnabled stays false until a list marks this address.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getStatus() {
		return districtName;
	}

	/**
	 * Writes districtName, so setStatus, setName and setDistrictName each replace the others'
	 * value.
	 */
	public void setStatus(String status) {
		this.districtName = status;
	}

	/** Same field as townName. */
	public String getStreet() {
		return townName;
	}

	/** "1" when the address's street is valid: same field as isValid. */
	public String getStreetFlag() {
		return isValid;
	}

	/** Same field as town. */
	public String getStreetId() {
		return town;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getSupportDelivery() {
		return supportDelivery;
	}

	public void setSupportDelivery(String supportDelivery) {
		this.supportDelivery = supportDelivery;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Returns cityName; setThreshold overwrites the city name that setCityName stored.
	 */
	public String getThreshold() {
		return cityName;
	}

	public void setThreshold(String threshold) {
		this.cityName = threshold;
	}

	/**
	 * Returns tel, the value setTel stores.
	 */
	public String getTipText() {
		return tel;
	}

	/**
	 * Returns tag; setTitle and setTag write the same field.
	 */
	public String getTitle() {
		return tag;
	}

	public void setTitle(String title) {
		this.tag = title;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getType() {
		return type;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdatedAt() {
		return mobile;
	}

	/**
	 * Writes mobile, so the value then comes back from getMobile, getPhone and getConsigneePhone
	 * as well.
	 */
	public void setUpdatedAt(String updatedAt) {
		this.mobile = updatedAt;
	}

	/**
	 * Returns addr, the same text as getAddr, getDetail and getAddressDetail.
	 */
	public String getUsageRule() {
		return addr;
	}

	public void setUsageRule(String usageRule) {
		this.addr = usageRule;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns location; setValidDays overwrites what setLocation stored.
	 */
	public String getValidDays() {
		return location;
	}

	public void setValidDays(String validDays) {
		this.location = validDays;
	}

	/**
	 * Returns townName, the same value getStreet and getTownName read, so setValidTo changes the
	 * street name.
	 */
	public String getValidTo() {
		return townName;
	}

	public void setValidTo(String validTo) {
		this.townName = validTo;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
