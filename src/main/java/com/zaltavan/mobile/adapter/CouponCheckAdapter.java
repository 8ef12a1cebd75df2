/*
 * Lists coupons the user can choose from. A row is inflated once, with its views cached in a
 * CouponCheckViewHolder kept as the view's tag. Each bind fills the value, name, limits, validity
 * and minimum spend from the Coupon3 at that position. The check image is shown only while
 * showCheck is true, with its drawable picked from the coupon's selected state.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * 选择优惠券适配器
 */

public class CouponCheckAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Coupon3> coupons = new ArrayList<Coupon3>();
	/**
	 * Starts false; while it is false every bound row hides its check image.
	 */
	private Boolean showCheck = false;
	
	public CouponCheckAdapter(Context context, ArrayList<Coupon3> coupons){
        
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
		
		CouponCheckViewHolder vh;
		
		if(convertView == null){
			
			vh = new CouponCheckViewHolder(this);
			// Uses the same row layout as the used and expired coupon lists, but only looks up the
			// views this list fills.
			convertView = View.inflate(context, R.layout.coupon_item_layout, null);
			vh.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
			vh.nameText = (TextView) convertView.findViewById(R.id.coupon_name);
			vh.companyLimitText = (TextView) convertView.findViewById(R.id.coupon_company_limit);
			vh.deadlineText = (TextView) convertView.findViewById(R.id.coupon_dedline);
			vh.valueRightText = (TextView) convertView.findViewById(R.id.coupon_value_r);
			vh.checkImage = (ImageView) convertView.findViewById(R.id.coupon_check);
			vh.storeLimitText = (TextView) convertView.findViewById(R.id.coupon_store_limit);
			convertView.setTag(vh);
			
		}else{
			
			vh = (CouponCheckViewHolder)convertView.getTag();
		}
		
		// The int cast drops any fraction of the coupon value before it is shown.
		int coupon_value = (int) coupons.get(pos).getValue();
		vh.valueText.setText(String.valueOf(coupon_value));
		vh.nameText.setText(coupons.get(pos).getName());
		vh.companyLimitText.setText(coupons.get(pos).getCompanyLimit());
		vh.storeLimitText.setText("限" + coupons.get(pos).getStoreLimit());
		vh.deadlineText.setText("有效期:" + coupons.get(pos).getStartDate() + "-" + coupons.get(pos).getEndDate());
		vh.valueRightText.setText("满" + StringUtils.formatPrice(coupons.get(pos).getMinAmount()) + "元可用");
		// Visibility and drawable are both set on every bind, so a recycled row never keeps
		// another coupon's check state.
		if(showCheck){
            
			vh.checkImage.setVisibility(View.VISIBLE);
			// Selected coupons show check_selected, all others check_normal.
			if(coupons.get(pos).isSelected()){
                
				vh.checkImage.setBackgroundResource(R.drawable.check_selected);
			}else{
                
				vh.checkImage.setBackgroundResource(R.drawable.check_normal);
			}
		}else{
            
			// Besides hiding the check image, this turns off its clickability so it takes no taps.
			vh.checkImage.setVisibility(View.GONE);
			vh.checkImage.setClickable(false);
		}
		
		return convertView;
	}
}
