/*
 * Caches a cart row's views, kept in the row's tag, so CartAdapter rebinds recycled rows without
 * repeating findViewById lookups.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CartViewHolder {
	ImageView selectImage;
	TextView titleView;
	TextView priceView;
	TextView basePriceView;
	ImageView minusButton;
	ImageView plusButton;
	TextView numView;
	final CartAdapter adapter;
	public CartViewHolder(CartAdapter adapter){
		this.adapter = adapter;
	}
}
