/*
 * Holder caching the title and subtitle TextViews of one scroll-top row.
 */
package com.zaltavan.mobile.ui;

import android.widget.TextView;

class ScrollTopViewHolder {
	final HomeScrollTopView owner;
	TextView titleView;
	TextView subtitleView;
	
	ScrollTopViewHolder(HomeScrollTopView owner) {
		this.owner = owner;
	}
}
