/*
 * Caches the value, name, limit, validity and minimum-spend text views of a compact coupon row in
 * DetailCouponAdapter's list. They are looked up once at construction. Unlike DetailCouponHolder,
 * it holds no root layout and no type label.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class DetailCouponSimpleHolder extends BaseHolder {

	final DetailCouponAdapter owner;
	TextView valueText, nameText, companyLimitText, storeLimitText, deadlineText, valueRightText;

	public DetailCouponSimpleHolder(DetailCouponAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		valueText = (TextView) itemView.findViewById(R.id.coupon_value);
		nameText = (TextView) itemView.findViewById(R.id.coupon_name);
		companyLimitText = (TextView) itemView.findViewById(R.id.coupon_company_limit);
		storeLimitText = (TextView) itemView.findViewById(R.id.coupon_store_limit);
		deadlineText = (TextView) itemView.findViewById(R.id.coupon_dedline);
		valueRightText = (TextView) itemView.findViewById(R.id.coupon_value_r);
	}
	
}
