/*
 * Counters for one item: views, clicks, favorites and orders as ints, plus an average rating as a
 * double. Each has a plain getter and setter with no range checks, so negative values are kept as
 * given.
 */
package com.zaltavan.mobile.model;

public class Stats {

	private double averageRating;
	private int clicks;
	private int favorites;
	private int orders;
	private int views;

	public double getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public int getFavorites() {
		return favorites;
	}

	public void setFavorites(int favorites) {
		this.favorites = favorites;
	}

	public int getOrders() {
		return orders;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}
}
