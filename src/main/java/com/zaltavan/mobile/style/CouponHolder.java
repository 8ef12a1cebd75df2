/*
 * Holds the views of one coupon list item. They are found by id once in the constructor so binding
 * code can set name, limits, deadline, value and status without repeated lookups. root_layout is
 * not declared here, so it is inherited from BaseHolder, and it is set to the item's outer
 * LinearLayout.
 */
package com.zaltavan.mobile.style;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

public class CouponHolder extends BaseHolder{

	public TextView name;
	public TextView companyLimit;
	public TextView areaLimit;
	public TextView styleLimit;
	public TextView deadline;
	public TextView value;
	public TextView valueR;
	public TextView statusText;
	public RelativeLayout itemLayout;
	public LinearLayout priceLayout;
	
	public CouponHolder(View view){
		super(view);
		name = (TextView)view.findViewById(R.id.coupon_name);
		companyLimit = (TextView)view.findViewById(R.id.coupon_company_limit);
		areaLimit = (TextView)view.findViewById(R.id.coupon_area_limit);
		styleLimit = (TextView)view.findViewById(R.id.coupon_style_limit);
		deadline = (TextView)view.findViewById(R.id.coupon_dedline);
		statusText = (TextView)view.findViewById(R.id.coupon_status_txt);
		value = (TextView)view.findViewById(R.id.coupon_value);
		valueR = (TextView)view.findViewById(R.id.coupon_value_r);
		root_layout = (LinearLayout)view.findViewById(R.id.root_layout);
		itemLayout = (RelativeLayout)view.findViewById(R.id.coupon_item_whloe);
		priceLayout = (LinearLayout)view.findViewById(R.id.coupon_price_whole);
	}
}
