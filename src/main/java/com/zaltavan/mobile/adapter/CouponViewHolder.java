/*
 * Holds the cached views of one used-coupon row, including status label, image and price layout,
 * for CouponAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder{
    
	final CouponAdapter owner;
	
	TextView valueText, nameText, companyLimitText, storeLimitText, deadlineText, valueRightText,valueLeftText, statusText;
	LinearLayout wholeLayout;
	ImageView image;

	CouponViewHolder(CouponAdapter owner) {
		
		this.owner = owner;
	}
}
