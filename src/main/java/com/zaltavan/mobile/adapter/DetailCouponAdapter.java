/*
 * Adapts a mixed list of section titles, empty-section notices and coupons into one RecyclerView.
 * getItemViewType picks a type from each item's class and, for coupons, from its status.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder then dispatches
 * on the holder's class to bindTitle, bindNull, bindCoupon or bindDetailCoupon. The item list is
 * the caller's, stored as given and read by position at every step.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.CouponSection;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.recyclerView.BaseHolder;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class DetailCouponAdapter extends BaseRecyclerAdapter {
	
	Handler handler;
	private ArrayList<Object> items = new ArrayList<>();
	private Context context;

	public DetailCouponAdapter(Context context, Handler handler, ArrayList<Object> recommends) {
		super();
		this.context = context;
		this.handler = handler;
		this.items = recommends;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseHolder holder = null;
		View view = null;

		switch (viewType) {
			case 0:
				view = LayoutInflater.from(context).inflate(R.layout.detail_coupon_text, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are scaled by ZaltaVanApp.density; with a density of 2.0 this gives 24
				// px on the left and 16 px on top.
				layoutParams.setMargins((int) (12 * ZaltaVanApp.density),(int) (8*ZaltaVanApp.density),0,0);
				view.setLayoutParams(layoutParams);
				holder = new CouponTextHolder(this, view);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(R.layout.coupon_get_list_item, null);
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				holder = new DetailCouponHolder(this, view);
				break;
			case 2:
			// Type -1, produced for an item of unrecognized class, also lands here and gets the
			// simple coupon holder. bindDetailCoupon then leaves that row unfilled because the
			// item is not a Coupon3.
			default:
				view = LayoutInflater.from(context).inflate(R.layout.coupon_item_layout, null);
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				holder = new DetailCouponSimpleHolder(this, view);
				break;
			case 3:
				view = LayoutInflater.from(context).inflate(R.layout.detail_coupon_null, null);
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				holder = new NullCouponHolder(this, view);
				break;

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch is by holder class, which follows the type chosen for that position, so each
		// bind method can cast its item.
		if (holder instanceof CouponTextHolder){
			bindTitle((CouponTextHolder)holder,position);
		}
		if(holder instanceof NullCouponHolder){
			bindNull((NullCouponHolder) holder,position);
		}
		if (holder instanceof DetailCouponHolder){
			bindCoupon((DetailCouponHolder)holder,position);
		}
		if(holder instanceof DetailCouponSimpleHolder){
			bindDetailCoupon((DetailCouponSimpleHolder)holder,position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Stays -1 when items is null or the item is none of the three recognized classes.
		int type = -1;
		if (items != null) {
			if (items.get(position) instanceof String) {
				type = 0;
			}else if( items.get(position) instanceof CouponSection){
				type = 3;
			}else if(items.get(position) instanceof Coupon3){
				Coupon3 coupon = (Coupon3)items.get(position);
				// Status 2 coupons get the simple layout, which has no claim label; every other
				// status gets the claimable layout.
				if (coupon.getStatus()== 2){
					type = 2;
				}else {
					type = 1;
				}

			}
		}
		return type;
	}



	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public void bindTitle(CouponTextHolder holder,int position){
		String title =(String) items.get(position);
		holder.text.setText(title);
	}
	public void bindNull(NullCouponHolder holder,int position){
		CouponSection couponSection = (CouponSection)items.get(position);
		holder.emptyText.setText(couponSection.getTitle());
	}
	public void bindCoupon(DetailCouponHolder holder,int position){
		if (items.get(position) instanceof  Coupon3){
			Coupon3 coupon = (Coupon3) items.get(position);
			if (coupon != null){
				// A fractional value such as 5.5 prints as 5.5, while a whole value such as 5.0
				// prints as 5 without the trailing .0.
				if(coupon.getValue()>(int)coupon.getValue()){
					holder.valueText.setText(String.valueOf(coupon.getValue()));
				}else{
					holder.valueText.setText(String.valueOf((int)coupon.getValue()));
				}
				holder.nameText.setText(coupon.getName());
				holder.storeLimitText.setText("限"+coupon.getStoreLimit());
				holder.companyLimitText.setText(coupon.getStyleLimit());
				// Dates are shown exactly as the model returns them, joined with a dash.
				holder.deadlineText.setText("有效期:"+coupon.getStartDate()+"-"+coupon.getEndDate());
				holder.valueRightText.setText("满"+StringUtils.formatAmountFixed(coupon.getMinAmount())+"元可用");
				// Type 0 reads as tap-to-claim and type 1 as share-to-claim. Any other type leaves
				// whatever label text the recycled view already shows.
				if (coupon.getType()==0) {
					holder.typeText.setText("点击领取");
				}else if(1==coupon.getType()){
					holder.typeText.setText("分享领取");
				}
				// A new listener is created on each bind with this adapter and this coupon, so a
				// tap refers to the coupon currently shown.
				holder.rootLayout.setOnClickListener(new CouponClickListener(this,coupon));
			}
		}
	}
	/**
	 * Fills the same text fields as bindCoupon but sets no claim label and no click listener.
	 */
	public void bindDetailCoupon(DetailCouponSimpleHolder holder,int position){
		if (items.get(position)instanceof Coupon3) {
			Coupon3 coupon3 = (Coupon3) items.get(position);
			if (coupon3!= null){
				if(coupon3.getValue()>(int)coupon3.getValue()){
					holder.valueText.setText(String.valueOf(coupon3.getValue()));
				}else{
					holder.valueText.setText(String.valueOf((int)coupon3.getValue()));
				}
				holder.nameText.setText(coupon3.getName());
				holder.companyLimitText.setText(coupon3.getStyleLimit());
				holder.deadlineText.setText("有效期:"+coupon3.getStartDate()+"-"+coupon3.getEndDate());
				holder.valueRightText.setText("满"+StringUtils.formatAmountFixed(coupon3.getMinAmount())+"元可用");
				holder.storeLimitText.setText("限"+coupon3.getStoreLimit());
			}
		}
	}
}
