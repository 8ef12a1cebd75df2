/*
 * Shows StoreCategory names in popup rows built from fullcut_bc_pop_item and reused through
 * PopupItemViewHolder. The compact flag picks one of two looks. Compact rows use 12sp text and
 * mark selection with both a background and a text color. Normal rows use 14sp text, always have
 * the main-color background, and mark selection only by text color.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.StoreCategory;

import java.util.ArrayList;

public class PopupListAdapter extends BaseAdapter {
	
	/**
	 * Unboxed in getView, so passing null to the constructor makes every bind throw
	 * NullPointerException.
	 */
	Boolean compact = false;
	
	public PopupListAdapter(Context context,ArrayList items,Boolean compact){
		this.context = context;
		this.items = items;
		this.compact = compact;
	}
	
	ArrayList items = new ArrayList();
	
	Context context;
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fullcut_bc_pop_item, null);
			viewHolder = new PopupItemViewHolder(this);
			viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.sc_li);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.sc_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PopupItemViewHolder)convertView.getTag();
		}
		
		// Every item must be a StoreCategory; anything else throws ClassCastException here.
		StoreCategory category = (StoreCategory)items.get(position);
		viewHolder.nameView.setText(category.getName());
		if(compact){
			if(!category.isSelected()){
				viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_dark_grey));
			}else{
				viewHolder.layout.setBackgroundColor(convertView.getResources().getColor(R.color.main_color));
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			}
			// Size, color and background are set in every branch, so a recycled row never keeps
			// the other mode's or the other selection state's look.
			viewHolder.nameView.setTextSize(12);
		}else{
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			viewHolder.nameView.setTextSize(14);
			if(!category.isSelected()){
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
			}else{
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			}
		}
		
		return convertView;
	}

}
