/*
 * Handles taps on breadcrumb views in AddressSelectDialog's geoContainer; each view is built with
 * the level it stands for. Levels 1 and 2 jump back to that level: the matching child is
 * highlighted, the others are reset, and currentItems is refilled from provinceItems or cityItems.
 * Later selections are kept. Level 0, the prompt, picks the level from how many breadcrumb views
 * exist and highlights the last one.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;

class GeoLevelClickListener implements View.OnClickListener {
	final AddressSelectDialog dialog;
	final int level;

	GeoLevelClickListener(AddressSelectDialog dialog, int level) {
		this.dialog = dialog;
		this.level = level;
	}

	@Override
	public void onClick(View view) {
		if(this.level == 1) {
			dialog.currentLevel = "1";

			// Highlighting by position relies on the breadcrumb order: province at index 0, then
			// city, then prompt.
			for(int i = 0; i < dialog.geoContainer.getChildCount(); ++i) {
				view = dialog.geoContainer.getChildAt(i);
				ImageView imageView = (ImageView)view.findViewById(R.id.geo_img);
				TextView nameView = (TextView)view.findViewById(R.id.geo_name);
				if(i == 0) {
					imageView.setVisibility(View.VISIBLE);
					nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.detial_main_color));
					nameView.setSelected(true);
				} else {
					imageView.setVisibility(View.GONE);
					nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
				}
			}

			dialog.currentItems.clear();
			dialog.currentItems.addAll(dialog.provinceItems);
			dialog.geoAdapter.notifyDataSetChanged();
		} else if(this.level == 2) {
			dialog.currentLevel = "2";

			for(int i = 0; i < dialog.geoContainer.getChildCount(); ++i) {
				view = dialog.geoContainer.getChildAt(i);
				ImageView imageView = (ImageView)view.findViewById(R.id.geo_img);
				TextView nameView = (TextView)view.findViewById(R.id.geo_name);
				if(i == 1) {
					imageView.setVisibility(View.VISIBLE);
					nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.detial_main_color));
				} else {
					imageView.setVisibility(View.GONE);
					nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
				}
			}

			dialog.currentItems.clear();
			dialog.currentItems.addAll(dialog.cityItems);
			dialog.geoAdapter.notifyDataSetChanged();
		} else if(this.level == 0) {
			// Child count maps to a level. 1 means only the prompt (level 1), 2 means province
			// plus prompt (level 2), and 3 means level 3. Any other count leaves currentLevel and
			// currentItems unchanged.
			if(dialog.geoContainer.getChildCount() == 1) {
				dialog.currentLevel = "1";
				dialog.currentItems.clear();
				dialog.currentItems.addAll(dialog.provinceItems);
			} else if(dialog.geoContainer.getChildCount() == 2) {
				dialog.currentLevel = "2";
				dialog.currentItems.clear();
				dialog.currentItems.addAll(dialog.cityItems);
			} else if(dialog.geoContainer.getChildCount() == 3) {
				dialog.currentLevel = "3";
				dialog.currentItems.clear();
				dialog.currentItems.addAll(dialog.districtItems);
			}

			if(dialog.geoAdapter != null) {
				dialog.geoAdapter.notifyDataSetChanged();
			}

			for(int i = 0; i < dialog.geoContainer.getChildCount(); ++i) {
				view = dialog.geoContainer.getChildAt(i);
				ImageView imageView = (ImageView)view.findViewById(R.id.geo_img);
				TextView nameView = (TextView)view.findViewById(R.id.geo_name);
				// The last child is styled active, which is the prompt while a level is still
				// open.
				if(i == dialog.geoContainer.getChildCount() - 1) {
					imageView.setVisibility(View.VISIBLE);
					nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.detial_main_color));
				} else {
					imageView.setVisibility(View.GONE);
					nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
				}
			}
		}

	}
}
