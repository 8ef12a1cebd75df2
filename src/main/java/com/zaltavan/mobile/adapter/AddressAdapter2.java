/*
 * Adapter that shows a list of HomeSection entries as geo_item rows and reuses recycled rows
 * through a holder kept in the row's tag. Each row shows one text field, chosen by the entry's
 * getTotal value. Selected entries get a highlight color and a visible marker image.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class AddressAdapter2 extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, which getCount, getItem and
	 * getView then read directly; every element is cast to HomeSection in getView.
	 */
	private ArrayList addresses = new ArrayList();
	private Context context;


	public AddressAdapter2(Context context, ArrayList addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder2;
		// A row is inflated only when none is offered for reuse; the holder caches the addr_conent
		// and addr_img_select lookups, so recycled rows skip findViewById.
		if (convertView == null) {
			holder2 = new ImageTextViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.geo_item, null);
			holder2.text = (TextView) convertView.findViewById(R.id.addr_conent);
			holder2.image = (ImageView) convertView.findViewById(R.id.addr_img_select);
			convertView.setTag(holder2);
		} else {
			holder2 = (ImageTextViewHolder) convertView.getTag();
		}


		HomeSection entry = (HomeSection) addresses.get(position);
		// getTotal picks the field shown: 1 title, 2 cover, 3 desc; an empty field leaves the row blank.
		holder2.text.setText("");
		if (entry.getTotal() == 1) {
			if (!StringUtils.isEmpty(entry.getTitle()))
				holder2.text.setText(entry.getTitle());
		} else if (entry.getTotal() == 2) {
			if (!StringUtils.isEmpty(entry.getCover()))
				holder2.text.setText(entry.getCover());
		} else if (entry.getTotal() == 3) {
			if (!StringUtils.isEmpty(entry.getDesc()))
				holder2.text.setText(entry.getDesc());
		} 
		// Both branches set the color and the image visibility, because a recycled row may still
		// carry the previous entry's selected look.
		if(entry.getSelected()){
			holder2.text.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			holder2.image.setVisibility(View.VISIBLE);
		}else{
			holder2.text.setTextColor(context.getResources().getColor(R.color.black));
			holder2.image.setVisibility(View.GONE);
		}
		
		return convertView;

	}

}
