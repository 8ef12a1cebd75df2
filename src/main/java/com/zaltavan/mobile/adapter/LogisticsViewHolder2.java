/*
 * Holds one logistics row's line and icon views, kept in the row's tag by LogisticsDetailAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;

class LogisticsViewHolder2 {

	final LogisticsDetailAdapter adapter;

	ImageView topLine;
	ImageView bottomLine;
	ImageView icon;

	LogisticsViewHolder2(LogisticsDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
