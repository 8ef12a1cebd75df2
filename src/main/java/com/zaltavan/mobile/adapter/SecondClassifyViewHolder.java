/*
 * Caches the background, title and icon views of one SecondClassifyAdapter row; it is stored as
 * the row view's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SecondClassifyViewHolder {
	TextView titleText;
	RelativeLayout background;
	ImageView icon;
	final SecondClassifyAdapter adapter;

	public SecondClassifyViewHolder(SecondClassifyAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
