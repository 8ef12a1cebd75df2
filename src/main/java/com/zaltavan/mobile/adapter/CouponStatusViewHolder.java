/*
 * Holds the cached views of one expired-coupon row, including its status label, grey image and
 * price layout, for CouponStatusAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CouponStatusViewHolder{
    
	final CouponStatusAdapter owner;
	
	TextView valueText, nameText, companyLimitText, storeLimitText, deadlineText, valueRightText,valueLeftText, statusText;
	LinearLayout wholeLayout;
	ImageView image;

	CouponStatusViewHolder(CouponStatusAdapter owner) {
		
		this.owner = owner;
	}
}
