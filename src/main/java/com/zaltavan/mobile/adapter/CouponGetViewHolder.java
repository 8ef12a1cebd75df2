/*
 * Holds the views of one claimable-coupon row, looked up once by CouponGetAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

class CouponGetViewHolder{
    
	final CouponGetAdapter owner;
	
	TextView valueText, nameText, companyLimitText, storeLimitText, deadlineText, valueRightText, typeText;

	CouponGetViewHolder(CouponGetAdapter owner) {
		
		this.owner = owner;
	}
}
