/*
 * Holds two image views and a text view for an AddressAdapter row, together with a reference to
 * that adapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder2 {
		ImageView imageView;
		ImageView secondImageView;
		TextView textView;
		final AddressAdapter adapter;
		public ItemViewHolder2(AddressAdapter adapter){
			this.adapter = adapter;
		}
}
