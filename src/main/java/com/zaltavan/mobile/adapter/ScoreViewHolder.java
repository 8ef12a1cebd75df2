/*
 * Caches one score row's views so ScoreListAdapter.getView can rebind a recycled row without
 * repeating findViewById; it lives as the row view's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ScoreViewHolder {
	TextView causeText;
	TextView orderIdText;
	TextView dateText;
	TextView amountText;
	LinearLayout emptyLayout;

	RelativeLayout promoLayout;
	
	LinearLayout footerLayout;
	
	RelativeLayout contentLayout;
	TextView exchangeText;
	TextView dividerLine;
	final ScoreListAdapter adapter;

	ScoreViewHolder(ScoreListAdapter adapter) {
		this.adapter = adapter;
	}
}
