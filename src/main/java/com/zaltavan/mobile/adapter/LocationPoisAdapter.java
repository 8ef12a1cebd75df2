/*
 * Feeds a list of map search results into list rows, each showing one PoiInfo's name and address.
 * Inflated rows are reused through a PoiViewHolder stored as the view's tag. The first row is
 * coloured yellow to stand out, while the other rows use black names and light grey addresses.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zaltavan.mobile.R;

import java.util.ArrayList;

public class LocationPoisAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list expected to hold PoiInfo objects; getView casts each element, so an element of
	 * another type fails there.
	 */
	private ArrayList pois;

	public LocationPoisAdapter(Context context, ArrayList pois) {
		this.context = context;
		this.pois = pois;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.locationpois_item, null);
			holder = new PoiViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}

		// Both colours are set on every bind, in both branches, because a recycled row that once
		// showed position 0 would otherwise keep its yellow text.
		if(position == 0){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.map_poi_yellow));
			holder.addressView.setTextColor(context.getResources().getColor(R.color.map_poi_yellow));
		}else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
			holder.addressView.setTextColor(context.getResources().getColor(R.color.font_color_light_grey));
		}

		PoiInfo poi = (PoiInfo)pois.get(position);
		if( null != poi ){
			holder.nameView.setText(poi.name);
			holder.addressView.setText(poi.address);
		}

		return convertView;
	}

}
