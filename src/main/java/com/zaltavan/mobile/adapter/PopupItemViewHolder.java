/*
 * Caches a popup row's container and name views for PopupListAdapter, which stores it in the row's
 * tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupItemViewHolder {
	
	LinearLayout layout;
	
	TextView nameView;
	
	final PopupListAdapter adapter;
	
	public PopupItemViewHolder(PopupListAdapter adapter){
		this.adapter = adapter;
	}
}
