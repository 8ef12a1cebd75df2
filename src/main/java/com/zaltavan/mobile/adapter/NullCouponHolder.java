/*
 * Holds the text view of the row DetailCouponAdapter uses when there are no coupons to show.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class NullCouponHolder extends BaseHolder {

	final DetailCouponAdapter owner;
	public TextView emptyText;

	public NullCouponHolder(DetailCouponAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		emptyText = (TextView)itemView.findViewById(R.id.coupon_null_txt);
	}
	
}
