/*
 * Base cart style that passes construction through to AdapterStyle and holds an item list, a store
 * list and a StyleMarker listener set by callers. Its default getView hands the whole list to
 * getItemView as the item.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

/**
 * 购物车样式.
 */
public class CartStyle extends AdapterStyle {

	private ArrayList itemList;
	private StyleMarker listener;
	private ArrayList storeList;

	public void setListener(StyleMarker listener) {
		this.listener = listener;
	}

	public void setItemList(ArrayList itemList) {
		this.itemList = itemList;
	}

	public ArrayList getStoreList() {
		return storeList;
	}

	public void setStoreList(ArrayList storeList) {
		this.storeList = storeList;
	}

	public CartStyle(Context context, LayoutInflater inflator, Handler handler) {
		super(context, inflator, handler);
	}

	public View getView(int position, ArrayList itemList) {
		return getItemView(position, itemList);
	}
}
