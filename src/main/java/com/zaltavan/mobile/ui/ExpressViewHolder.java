/*
 * Caches the views of one express delivery row so that a recycled row skips findViewById.
 */
package com.zaltavan.mobile.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ExpressViewHolder {


	TextView titleView;
	 TextView priceTextView;

	TextView priceView;
	ImageView image;

	final ExpressDeliveryDialog dialog;


	
	ExpressViewHolder(ExpressDeliveryDialog dialog) {
		this.dialog = dialog;


	}


}
