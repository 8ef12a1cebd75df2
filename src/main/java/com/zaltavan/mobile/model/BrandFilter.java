/*
 * Holds the state of the list screen's filter popups: price and amount sort choices, the picked
 * brands, the picked store category and its parent, and whether each popup is open or expanded.
 * Many accessors are aliases over the same few fields, so a write through one name is seen through
 * all its twins, and whichever setter runs last wins. Every field starts at null or false.
 */
package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class BrandFilter {

	private String amountOrder;
	private String amountSort;
	/**
	 * Written by setBrandExpanded and read only through isCollapsed.
	 */
	private boolean brandExpanded;
	/**
	 * Read through getBrandIds, getBrandFilters and getValues; all three return null until
	 * setBrandIds runs, and then return the very list that was passed in.
	 */
	private ArrayList<String> brandIds;
	private ArrayList<String> brandNames;
	/**
	 * Read through isBrandOpen; categoryShowing likewise through isCategoryOpen.
	 */
	private boolean brandShowing;
	private boolean categoryExpanded;
	/**
	 * Written by setCategoryId and setCode; read by getCategoryId and getCode.
	 */
	private String categoryId;
	/**
	 * Written by setCategoryName and setName.
	 */
	private String categoryName;
	private boolean categoryShowing;
	/**
	 * One value behind four readers (getParentCategoryId, getId, getFilterKey, getOrderField) and
	 * two writers (setParentCategoryId, setId); e.g. setId("12") then setParentCategoryId("7")
	 * leaves all four readers returning "7".
	 */
	private String parentCategoryId;
	private String priceOrder;
	private String priceSort;
	/**
	 * selectedBrand and selectedBrands are separate fields; setting one leaves the other as it
	 * was.
	 */
	private String selectedBrand;
	private ArrayList<String> selectedBrands;
	private ArrayList<String> selectedCategories;

	public String getAmountOrder() {
		return amountOrder;
	}

	public void setAmountOrder(String amountOrder) {
		this.amountOrder = amountOrder;
	}

	public String getAmountSort() {
		return amountSort;
	}

	public void setAmountSort(String amountSort) {
		this.amountSort = amountSort;
	}

	public void setBrandExpanded(boolean brandExpanded) {
		this.brandExpanded = brandExpanded;
	}

	/** Same field as brandIds: the brand picked (BRAND_ID). */
	public ArrayList getBrandFilters() {
		return brandIds;
	}

	public ArrayList<String> getBrandIds() {
		return brandIds;
	}

	public void setBrandIds(ArrayList<String> brandIds) {
		this.brandIds = brandIds;
	}

	public ArrayList<String> getBrandNames() {
		return brandNames;
	}

	public void setBrandNames(ArrayList<String> brandNames) {
		this.brandNames = brandNames;
	}

	/** Same field as brandShowing: the brand popup is open. */
	public boolean isBrandOpen() {
		return brandShowing;
	}

	public void setBrandShowing(boolean brandShowing) {
		this.brandShowing = brandShowing;
	}

	public void setCategoryExpanded(boolean categoryExpanded) {
		this.categoryExpanded = categoryExpanded;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/** Same field as categoryShowing: the category popup is open. */
	public boolean isCategoryOpen() {
		return categoryShowing;
	}

	public void setCategoryShowing(boolean categoryShowing) {
		this.categoryShowing = categoryShowing;
	}

	/** Same field as categoryId: the sub store category (STORE_CATE) picked in the category popup. */
	public String getCode() {
		return categoryId;
	}

	public void setCode(String code) {
		this.categoryId = code;
	}

	/** Same field as brandExpanded: the brand popup is open (its arrow points down). */
	public boolean isCollapsed() {
		return brandExpanded;
	}

	/** Same field as parentCategoryId: sent as P_STORE_CATE. */
	public String getFilterKey() {
		return parentCategoryId;
	}

	/** Same field as parentCategoryId: the first-level store category (P_STORE_CATE) picked in the popup. */
	public String getId() {
		return parentCategoryId;
	}

	public void setId(String id) {
		this.parentCategoryId = id;
	}

	/** Same field as categoryName. */
	public void setName(String name) {
		this.categoryName = name;
	}

	/** Same field as parentCategoryId: sent as P_STORE_CATE. */
	public String getOrderField() {
		return parentCategoryId;
	}

	public String getParentCategoryId() {
		return parentCategoryId;
	}

	public void setParentCategoryId(String parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
	}

	public String getPriceOrder() {
		return priceOrder;
	}

	public void setPriceOrder(String priceOrder) {
		this.priceOrder = priceOrder;
	}

	public String getPriceSort() {
		return priceSort;
	}

	public void setPriceSort(String priceSort) {
		this.priceSort = priceSort;
	}

	public String getSelectedBrand() {
		return selectedBrand;
	}

	public void setSelectedBrand(String selectedBrand) {
		this.selectedBrand = selectedBrand;
	}

	public ArrayList<String> getSelectedBrands() {
		return selectedBrands;
	}

	public void setSelectedBrands(ArrayList<String> selectedBrands) {
		this.selectedBrands = selectedBrands;
	}

	public ArrayList<String> getSelectedCategories() {
		return selectedCategories;
	}

	public void setSelectedCategories(ArrayList<String> selectedCategories) {
		this.selectedCategories = selectedCategories;
	}

	/** Same field as brandIds: the brand dialog marks the first one. */
	public ArrayList<String> getValues() {
		return brandIds;
	}
}
