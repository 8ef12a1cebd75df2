/*
 * Shows a list of expired coupons. Each row view is inflated once, and its child views are cached
 * in a CouponStatusViewHolder stored as the view's tag. Every bind reapplies the grey colours,
 * grey image and the "已失效" status. It then fills the value, name, limits, validity period and
 * minimum spend from the Coupon3 at that position.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * 失效优惠券，适配器
 */

public class CouponStatusAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor swaps this empty list for the caller's list object, so additions through
	 * addCoupons also land in the caller's list.
	 */
	private ArrayList<Coupon3> coupons = new ArrayList<Coupon3>();
	
	public CouponStatusAdapter(Context context, ArrayList<Coupon3> coupons){
        
		this.context = context;
		this.coupons = coupons;
	}
	
	public void addCoupons(ArrayList<Coupon3> cous){
		
		// Appends to the current list; rows appear once the list view is told the data changed.
		coupons.addAll(cous);
	}
	
	@Override
	public int getCount() {
		
		// A null list gives 0 rows.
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
		
		CouponStatusViewHolder vh;
		
		if(convertView == null){
			
			vh = new CouponStatusViewHolder(this);
			convertView = View.inflate(context, R.layout.coupon_item_layout, null);
			vh.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
			vh.valueLeftText = (TextView) convertView.findViewById(R.id.coupon_value_l);
			vh.nameText = (TextView) convertView.findViewById(R.id.coupon_name);
			vh.companyLimitText = (TextView) convertView.findViewById(R.id.coupon_company_limit);
			vh.storeLimitText = (TextView) convertView.findViewById(R.id.coupon_store_limit);
			vh.deadlineText = (TextView) convertView.findViewById(R.id.coupon_dedline);
			vh.valueRightText = (TextView) convertView.findViewById(R.id.coupon_value_r);
			vh.wholeLayout = (LinearLayout) convertView.findViewById(R.id.coupon_price_whole);
			vh.statusText = (TextView) convertView.findViewById(R.id.coupon_status_txt);
			vh.image = (ImageView) convertView.findViewById(R.id.coupon_img);
			convertView.setTag(vh);
			
		}else{
			
			vh = (CouponStatusViewHolder)convertView.getTag();
		}
		
		// Styling is reapplied on every bind, not only on creation, so a recycled view always
		// carries the expired look.
		vh.nameText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_dark_grey));
		vh.image.setBackgroundResource(R.drawable.coupon_list_item_img_grey);
		vh.statusText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_light_grey));
		vh.statusText.setBackgroundResource(R.drawable.coupon_out_bg);
		vh.statusText.setText("已失效");
		vh.valueText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_light_grey));
		vh.valueLeftText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_light_grey));
		
		// The int cast drops any fraction, so a value of 5.5 would show as 5.
		int coupon_value = (int) coupons.get(pos).getValue();
		vh.valueText.setText(String.valueOf(coupon_value));
		vh.nameText.setText(coupons.get(pos).getName());
		vh.companyLimitText.setText(coupons.get(pos).getCompanyLimit());
		vh.storeLimitText.setText("限" + coupons.get(pos).getStoreLimit());
		// The validity text joins start and end dates with "-".
		vh.deadlineText.setText("有效期:" + coupons.get(pos).getStartDate() + "-" + coupons.get(pos).getEndDate());
		vh.valueRightText.setText("满" + StringUtils.formatPrice(coupons.get(pos).getMinAmount()) + "元可用");

		return convertView;
	}
}
