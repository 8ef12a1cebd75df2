/*
 * Holder for a coupon row that keeps only coupon_disable_whole, stored as the inherited
 * root_layout.
 */
package com.zaltavan.mobile.style;

import android.view.View;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

public class CouponHolder1 extends BaseHolder{

	public CouponHolder1(View view) {
		super(view);
		root_layout = (LinearLayout) view.findViewById(R.id.coupon_disable_whole);
	}
}
