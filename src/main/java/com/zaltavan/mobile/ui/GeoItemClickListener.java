/*
 * Handles a tap in the hierarchy list of AddressSelectDialog. It flags the tapped entry alone,
 * then acts on currentLevel. At levels 1 and 2 it descends to cities or districts using
 * findChildren; at the last level it reports the choice. geoContainer holds one label per chosen
 * level plus a trailing prompt, and each branch edits it so the active level is highlighted.
 * Entries use getPhone as the shown name and getName as the id.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.RecordEntry;

class GeoItemClickListener implements AdapterView.OnItemClickListener {
	final AddressSelectDialog dialog;

	GeoItemClickListener(AddressSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		RecordEntry entry = (RecordEntry)dialog.currentItems.get(position);
		entry.setFlagged(true);

		int index;
		// Unflags every other row so only one is marked.
		for(index = 0; index < dialog.currentItems.size(); ++index) {
			if (index != position) {
				((RecordEntry)dialog.currentItems.get(index)).setFlagged(false);
			}
		}

		dialog.geoAdapter.notifyDataSetChanged();
		if("1".equals(dialog.currentLevel)) {
			dialog.selectedProvince = entry.getPhone();
			dialog.selectedProvinceId  = entry.getName();
			dialog.currentLevel = "2";
			dialog.cityItems.clear();
			dialog.cityItems.addAll(dialog.findChildren(dialog.provinceItems,entry.getName()));
			dialog.currentItems.clear();
			dialog.currentItems.addAll(dialog.cityItems);
			if(dialog.geoAdapter != null) {
				dialog.geoAdapter.notifyDataSetChanged();
			}

			View child;
			// More than one child means a province label already exists at index 0, so it is
			// relabelled on a reselection. Otherwise addLevelView(1) inserts it before the prompt.
			if(dialog.geoContainer.getChildCount() > 1) {
				child = dialog.geoContainer.getChildAt(0);
				TextView nameView = (TextView)child.findViewById(R.id.geo_name);
				ImageView imageView = (ImageView)child.findViewById(R.id.geo_img);
				nameView.setText(dialog.selectedProvince);
				nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
				imageView.setVisibility(View.GONE);
			} else {
				dialog.addLevelView(1);
			}

			// After a province is chosen again, a third child is the old city label at index 1. It
			// is removed and the city cleared, so the breadcrumb reads province then prompt.
			if(dialog.geoContainer.getChildCount() > 2) {
				dialog.geoContainer.removeViewAt(1);
				dialog.selectedCity = null;
				dialog.selectedCityId = null;
			}

			child = dialog.geoContainer.getChildAt(dialog.geoContainer.getChildCount() - 1);
			TextView lastNameView = (TextView)child.findViewById(R.id.geo_name);
			ImageView lastImageView = (ImageView)child.findViewById(R.id.geo_img);
			lastNameView.setTextColor(dialog.getContext().getResources().getColor(R.color.detial_main_color));
			lastImageView.setVisibility(View.VISIBLE);
		} else if(!"2".equals(dialog.currentLevel)) {
			if("3".equals(dialog.currentLevel)) {
				dialog.selectedDistrict = entry.getPhone();
				dialog.selectedDistrictId= entry.getName();
				if(dialog.listener != null) {
					dialog.listener.onSubmit(dialog.selectedProvince, dialog.selectedCity, dialog.selectedDistrict,dialog.selectedDistrictId);
				}

				// Inserts the district label at index 2, then drops the last child, the prompt.
				// Example: province, city, prompt grows to four views, then shrinks to province,
				// city, district.
				dialog.addLevelView(3);
				dialog.geoContainer.removeViewAt(dialog.geoContainer.getChildCount() - 1);
			}
		} else  {
			// Normal path: descend to the districts of the chosen city.
			if(!dialog.lastLevelOnly) {
				dialog.currentLevel = "3";
				dialog.selectedCity = entry.getPhone();
				dialog.selectedCityId = entry.getName();
				dialog.districtItems.clear();
				dialog.districtItems.addAll(dialog.findChildren(dialog.cityItems,entry.getName()));
				dialog.currentItems.clear();
				dialog.currentItems.addAll(dialog.districtItems);
				if(dialog.geoAdapter != null) {
					dialog.geoAdapter.notifyDataSetChanged();
				}

				// A third child is a city label from an earlier pick at index 1, so it is
				// relabelled. Otherwise addLevelView(2) inserts it before the prompt.
				if(dialog.geoContainer.getChildCount() > 2) {
					View cityChild = dialog.geoContainer.getChildAt(1);
					TextView cityNameView = (TextView)cityChild.findViewById(R.id.geo_name);
					ImageView cityImageView = (ImageView)cityChild.findViewById(R.id.geo_img);
					cityNameView.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
					cityImageView.setVisibility(View.GONE);
					cityNameView.setText(dialog.selectedCity);
				} else {
					dialog.addLevelView(2);
				}

				view = dialog.geoContainer.getChildAt(dialog.geoContainer.getChildCount() - 1);
				TextView lastNameView = (TextView)view.findViewById(R.id.geo_name);
				ImageView lastImageView = (ImageView)view.findViewById(R.id.geo_img);
				lastNameView.setTextColor(dialog.getContext().getResources().getColor(R.color.detial_main_color));
				lastImageView.setVisibility(View.VISIBLE);
			} else {
				// The city is final here. Province, city, province id and city id are submitted,
				// and the prompt is replaced by the city label.
				dialog.selectedCity = entry.getPhone();
				dialog.selectedCityId = entry.getName();
				if(dialog.listener != null) {
					dialog.listener.onSubmit(dialog.selectedProvince, dialog.selectedCity,dialog.selectedProvinceId,dialog.selectedCityId);
				}

				dialog.addLevelView(2);
				dialog.geoContainer.removeViewAt(dialog.geoContainer.getChildCount() - 1);
			}
		}
	}
}
