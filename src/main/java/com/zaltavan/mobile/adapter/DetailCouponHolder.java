/*
 * Caches the views of one full coupon row in DetailCouponAdapter's RecyclerView list. It keeps the
 * row's root LinearLayout plus the value, name, limit, validity, minimum-spend and type texts. All
 * of them are found once when the holder is built, so binding needs no further lookups.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class DetailCouponHolder extends BaseHolder {

	final DetailCouponAdapter owner;
	TextView valueText, nameText, companyLimitText, storeLimitText, deadlineText, valueRightText,typeText;
	LinearLayout rootLayout;

	public DetailCouponHolder(DetailCouponAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
		valueText = (TextView) itemView.findViewById(R.id.coupon_value);
		nameText = (TextView) itemView.findViewById(R.id.coupon_name);
		storeLimitText = (TextView) itemView.findViewById(R.id.coupon_store_limit);
		companyLimitText = (TextView) itemView.findViewById(R.id.coupon_company_limit);
		deadlineText = (TextView) itemView.findViewById(R.id.coupon_dedline);
		valueRightText = (TextView) itemView.findViewById(R.id.coupon_value_r);
		// The type text and root layout are what set this holder apart from
		// DetailCouponSimpleHolder, which has the same text views without them.
		typeText = (TextView) itemView.findViewById(R.id.coupon_type);
	}
}
