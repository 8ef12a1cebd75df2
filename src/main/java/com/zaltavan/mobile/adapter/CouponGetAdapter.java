/*
 * Lists coupons that can still be claimed, using the coupon_get_list_item row layout. Each row's
 * views are cached once in a CouponGetViewHolder kept as the view's tag. Each bind fills value,
 * name, limits, validity and minimum spend from the Coupon3 at that position. It also labels how
 * the coupon is claimed, based on its type.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * 可领取优惠券适配器
 */

public class CouponGetAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Coupon3> coupons = new ArrayList<Coupon3>();
	
	public CouponGetAdapter(Context context, ArrayList<Coupon3> coupons){
        
		this.context = context;
		this.coupons = coupons;
	}
	
	public void addCoupons(ArrayList<Coupon3> cous){
		
		coupons.addAll(cous);
	}
	
	@Override
	public int getCount() {
		
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {

		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		CouponGetViewHolder vh;
		
		if(convertView == null){
			
			vh = new CouponGetViewHolder(this);
			convertView = View.inflate(context, R.layout.coupon_get_list_item, null);
			vh.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
			vh.nameText = (TextView) convertView.findViewById(R.id.coupon_name);
			vh.storeLimitText = (TextView) convertView.findViewById(R.id.coupon_store_limit);
			vh.companyLimitText = (TextView) convertView.findViewById(R.id.coupon_company_limit);
			vh.deadlineText = (TextView) convertView.findViewById(R.id.coupon_dedline);
			vh.valueRightText = (TextView) convertView.findViewById(R.id.coupon_value_r);
			vh.typeText = (TextView) convertView.findViewById(R.id.coupon_type);
			convertView.setTag(vh);
			
		}else{
			
			vh = (CouponGetViewHolder)convertView.getTag();
		}
		
		// The int cast drops any fraction of the coupon value before display.
		int coupon_value = (int) coupons.get(pos).getValue();
		vh.valueText.setText(String.valueOf(coupon_value));
		vh.nameText.setText(coupons.get(pos).getName());
		vh.storeLimitText.setText("限" + coupons.get(pos).getStoreLimit());
		vh.companyLimitText.setText(coupons.get(pos).getCompanyLimit());
		vh.deadlineText.setText("有效期:" + coupons.get(pos).getStartDate() + "-" + coupons.get(pos).getEndDate());
		// The minimum spend is formatted by StringUtils.formatPrice inside "满…元可用".
		vh.valueRightText.setText("满" + StringUtils.formatPrice(coupons.get(pos).getMinAmount()) + "元可用");
		
		// Type 0 shows "点击领取" and type 1 shows "分享领取"; for any other type the text is not set
		// here, so it keeps whatever the layout or an earlier row left.
		if(coupons.get(pos).getType() == 0){
            
			vh.typeText.setText("点击领取");
		}else if(1 == coupons.get(pos).getType()){
			
			vh.typeText.setText("分享领取");
		}
		
		return convertView;
	}
}
