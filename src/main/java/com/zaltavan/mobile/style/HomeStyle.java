/*
 * Passes construction straight to AdapterStyle and keeps a width pushed in through setItemWidth
 * for subclasses to read.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

/**
 * Base style class that the other home styles extend.
 */
public class HomeStyle extends AdapterStyle {

	public HomeStyle(Context context, LayoutInflater layoutInflater,Handler handler) {
		super(context, layoutInflater, handler);
	}

	/**
	 * HomeAdapter 给出的列宽
	 */
	int itemWidth;

	/**
	 * Until this is called, itemWidth keeps its default of 0.
	 */
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	/**
	 * Adds nothing of its own; forwards to AdapterStyle.
	 */
	@Override
	public View getView(int position, ArrayList data) {
		return super.getView(position, data);
	}

}
