/*
 * Holds the single text view of a coupon text row in DetailCouponAdapter's list.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class CouponTextHolder extends BaseHolder {

	final DetailCouponAdapter owner;
	public TextView text;

	public CouponTextHolder(DetailCouponAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		text = (TextView)itemView.findViewById(R.id.coupon_text);
	}
}
