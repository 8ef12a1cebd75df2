/*
 * Field bag caching the views of one ReceiveAreaAdapter row; fields for the layout a row does not
 * use stay null, and the adapter stores each holder in its row view's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReceiveAreaHolder {
	TextView cityText , statusText , cityTextAlt
	, statusTextAlt , failText , failLocationText , cityDescText , descStatusText;
	RelativeLayout backgroundLayout;
	ImageView dividerImage , dividerLineImage , cityImage , adImage , typeImage;
	LinearLayout locationLayout , allCityLayout;
	final ReceiveAreaAdapter adapter;

	public ReceiveAreaHolder(ReceiveAreaAdapter adapter) {
		this.adapter = adapter;
	}
}
