/*
 * Binds ContactInfo entries to detail_prom_dlg_item rows with a type line and a name line, reusing
 * rows through a PromotionViewHolder kept in each row's tag.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.ContactInfo;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The initial empty list is replaced by the constructor's argument, so a null argument makes
	 * getCount throw.
	 */
	private ArrayList items = new ArrayList();
	public PromotionAdapter(Context context,ArrayList items){
		this.context = context;
		this.items = items;
	}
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
		PromotionViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new PromotionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_prom_dlg_item, null);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.prom_name);
			viewHolder.typeView = (TextView)convertView.findViewById(R.id.prom_type);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PromotionViewHolder)convertView.getTag();
		}
		ContactInfo model = (ContactInfo) items.get(position);
		// The type text falls back from typeText to type to an empty string; e.g. an empty
		// typeText with type set shows type.
		if(!StringUtils.isEmpty(model.getTypeText())){
			viewHolder.typeView.setText(model.getTypeText());
		}else{
			if(!StringUtils.isEmpty(model.getType())){
				viewHolder.typeView.setText(model.getType());
			}else{
				// Setting empty text explicitly keeps a recycled row from showing the previous
				// entry's type; the name below follows the same rule.
				viewHolder.typeView.setText("");
			}
		}
		if(!StringUtils.isEmpty(model.getName())){
			viewHolder.nameView.setText(model.getName());
		}else{
			viewHolder.nameView.setText("");
		}
		return convertView;
	}
}
