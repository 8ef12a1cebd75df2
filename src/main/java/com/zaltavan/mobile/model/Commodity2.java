package com.zaltavan.mobile.model;

import java.io.Serializable;

public class Commodity2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean available;
	private String barcode;
	private String brand;
	private String category;
	private String count;
	private long createTime;
	private String detailPic;
	private int exchangeLimit;
	private int expireTime;
	private long flag;
	private String imageUrl;
	private String limitCount;
	private String origin;
	private String originalPrice;
	private double pointPrice;
	private int pointStock;
	private String price;
	private String rank;
	private String rating;
	private String score;
	private String size;
	private String sku;
	private String skuId;
	private String sortOrder;
	private String specInfo;
	private String specText;
	private String status;
	private int stock;
	private String thumbnail;
	private int type;
	private String unit;
	private long updateTime;
	private Boolean useScore;
	private String video;

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCategory() {
		return category;
	}

	public String getCount() {
		return count;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDetailPic() {
		return detailPic;
	}

	public int getExchangeLimit() {
		return exchangeLimit;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public double getPointPrice() {
		return pointPrice;
	}

	public int getPointStock() {
		return pointStock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRank() {
		return rank;
	}

	public String getRating() {
		return rating;
	}

	public String getScore() {
		return score;
	}

	public String getSize() {
		return size;
	}

	public String getSku() {
		return sku;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public String getSpecText() {
		return specText;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getType() {
		return type;
	}

	public String getUnit() {
		return unit;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUseScore(Boolean useScore) {
		this.useScore = useScore;
	}

	public String getVideo() {
		return video;
	}
}
