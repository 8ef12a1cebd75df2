package com.zaltavan.mobile.model;

import java.util.ArrayList;

public class BrandFilter {

	private String amountOrder;
	private String amountSort;
	private boolean brandExpanded;
	private ArrayList brandFilters;
	private ArrayList<String> brandIds;
	private ArrayList<String> brandNames;
	private boolean brandOpen;
	private boolean brandShowing;
	private boolean categoryExpanded;
	private String categoryId;
	private String categoryName;
	private boolean categoryOpen;
	private boolean categoryShowing;
	private String code;
	private boolean collapsed;
	private String filterKey;
	private String id;
	private String name;
	private String orderField;
	private String parentCategoryId;
	private String priceOrder;
	private String priceSort;
	private String selectedBrand;
	private ArrayList<String> selectedBrands;
	private ArrayList<String> selectedCategories;
	private ArrayList<String> values;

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

	public ArrayList getBrandFilters() {
		return brandFilters;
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

	public boolean isBrandOpen() {
		return brandOpen;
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

	public boolean isCategoryOpen() {
		return categoryOpen;
	}

	public void setCategoryShowing(boolean categoryShowing) {
		this.categoryShowing = categoryShowing;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public String getFilterKey() {
		return filterKey;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderField() {
		return orderField;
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

	public ArrayList<String> getValues() {
		return values;
	}
}
