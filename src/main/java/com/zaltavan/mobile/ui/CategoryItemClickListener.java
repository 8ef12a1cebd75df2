/*
 * Handles a province tap in CityPickerDialog. It updates the breadcrumb in geoContainer, marks the
 * tapped province as the only selected one, and loads its children into cities when getTotal is 1.
 * It then swaps the province list for the city list. A position beyond the provinces list is
 * ignored.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection;

import java.util.Iterator;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CityPickerDialog geoPicker;

	CategoryItemClickListener(CityPickerDialog geoPicker) {
		this.geoPicker = geoPicker;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(this.geoPicker.provinces.size() > position) {
			View child;
			// Two children mean a province label already exists at index 0, so it is relabelled in
			// place instead of adding another.
			if(this.geoPicker.geoContainer.getChildCount() == 2) {
				child = this.geoPicker.geoContainer.getChildAt(0);
				TextView nameView = (TextView)child.findViewById(R.id.geo_name);
				ImageView imageView = (ImageView)child.findViewById(R.id.geo_img);
				nameView.setText(((HomeSection)this.geoPicker.provinces.get(position)).getTitle());
				nameView.setTextColor(this.geoPicker.getContext().getResources().getColor(R.color.black));
				imageView.setVisibility(View.GONE);
			} else {
				this.geoPicker.addGeoItem(1, ((HomeSection)this.geoPicker.provinces.get(position)).getTitle(), 1);
			}

			// Only a province that was not already selected resets the deeper level. A trailing
			// view is dropped when two are present, a new prompt is added and all of its children
			// are unselected.
			if(!((HomeSection)this.geoPicker.provinces.get(position)).getSelected()) {
				if(this.geoPicker.geoContainer.getChildCount() == 2) {
					this.geoPicker.geoContainer.removeViewAt(this.geoPicker.geoContainer.getChildCount() - 1);
				}

				this.geoPicker.addGeoItem(0, "请选择", 1);

				Iterator itemIterator = ((HomeSection)this.geoPicker.provinces.get(position)).getItems().iterator();

				while(itemIterator.hasNext()) {
					HomeSection item = (HomeSection)itemIterator.next();
					item.setSelected(Boolean.valueOf(false));
				}
			}

			// All provinces are unselected before the tapped one is marked, so exactly one stays
			// selected.
			Iterator provinceIterator = this.geoPicker.provinces.iterator();

			while(provinceIterator.hasNext()) {
				HomeSection province = (HomeSection)provinceIterator.next();
				province.setSelected(Boolean.valueOf(false));
			}

			((HomeSection)this.geoPicker.provinces.get(position)).setSelected(Boolean.valueOf(true));
			if(this.geoPicker.provinceAdapter != null) {
				this.geoPicker.provinceAdapter.notifyDataSetChanged();
			}

			// Cities are replaced only when getTotal is 1. Otherwise the city list keeps its old
			// contents but is still shown.
			if(((HomeSection)this.geoPicker.provinces.get(position)).getTotal() == 1) {
				this.geoPicker.cities.clear();
				this.geoPicker.cities.addAll(((HomeSection)this.geoPicker.provinces.get(position)).getItems());
				if(this.geoPicker.cityAdapter != null) {
					this.geoPicker.cityAdapter.notifyDataSetChanged();
				}
			}

			this.geoPicker.provinceList.setVisibility(View.GONE);
			this.geoPicker.cityList.setVisibility(View.VISIBLE);
		}

	}
}
