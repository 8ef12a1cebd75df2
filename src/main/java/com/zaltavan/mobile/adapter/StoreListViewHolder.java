/*
 * Caches the logo, title, owner and total views of one StoreListAdapter row; it is stored as the
 * row view's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *类名:StoreListViewHolder.java
 *功能说明:店铺列表项的ViewHolder
 */
public class StoreListViewHolder {
	ImageView image;
	TextView titleText, ownerText, totalText;
	final StoreListAdapter adapter;

    public StoreListViewHolder(StoreListAdapter adapter) {
    	this.adapter = adapter;
    }
}
