/*
 * Holds the views of one coupon-selection row, found once in CouponCheckAdapter.getView and reused
 * through the row's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponCheckViewHolder{
    
	final CouponCheckAdapter owner;
	
	TextView valueText, nameText, companyLimitText, storeLimitText, deadlineText, valueRightText;
	ImageView checkImage;

	CouponCheckViewHolder(CouponCheckAdapter owner) {
		
		this.owner = owner;
	}
}
