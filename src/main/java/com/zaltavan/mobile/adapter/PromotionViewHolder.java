/*
 * Caches a promotion row's type and name text views; PromotionAdapter keeps it in each row's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

public class PromotionViewHolder {
	TextView typeView;
	TextView nameView;
	final PromotionAdapter adapter;

	public PromotionViewHolder(PromotionAdapter adapter){
		this.adapter = adapter;
	}
}
