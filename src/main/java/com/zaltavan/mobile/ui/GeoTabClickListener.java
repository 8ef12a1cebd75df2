/*
 * Switches the location picker between its province list and its city list and restyles the tab
 * row to match. Each child of geoContainer must contain a geo_img indicator and a geo_name label.
 * The active tab shows its indicator in the main colour, and every other tab hides it and turns
 * black. Mode 1 activates the first tab, mode 2 the second, and mode 0 restores a view based on
 * how many tabs exist.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;

class GeoTabClickListener implements View.OnClickListener {
  final CityPickerDialog owner;
  final int mode;

  GeoTabClickListener(CityPickerDialog owner, int mode) {
    this.owner = owner;
    this.mode = mode;
  }

  public void onClick(View v) {
    // Mode 1 highlights tab 0, marks its label selected and shows provinces.
    if (mode == 1) {
      for (int i = 0; i < owner.geoContainer.getChildCount(); i++) {
        View view = owner.geoContainer.getChildAt(i);

        ImageView geoImg = (ImageView) view.findViewById(R.id.geo_img);
        TextView geoName = (TextView) view.findViewById(R.id.geo_name);
        if (i == 0) {
          geoImg.setVisibility(View.VISIBLE);
          geoName.setTextColor(owner.getContext().getResources().getColor(R.color.detial_main_color));
          geoName.setSelected(true);
        } else {
          geoImg.setVisibility(View.GONE);
          geoName.setTextColor(owner.getContext().getResources().getColor(R.color.black));
        }
      }
      owner.provinceList.setVisibility(View.VISIBLE);
      owner.cityList.setVisibility(View.GONE);
    } else if (mode == 2) {
      for (int i = 0; i < owner.geoContainer.getChildCount(); i++) {
        View view = owner.geoContainer.getChildAt(i);

        ImageView geoImg = (ImageView) view.findViewById(R.id.geo_img);
        TextView geoName = (TextView) view.findViewById(R.id.geo_name);
        if (i == 1) {
          geoImg.setVisibility(View.VISIBLE);
          geoName.setTextColor(owner.getContext().getResources().getColor(R.color.detial_main_color));
        } else {
          geoImg.setVisibility(View.GONE);
          geoName.setTextColor(owner.getContext().getResources().getColor(R.color.black));
        }
      }

      owner.provinceList.setVisibility(View.GONE);
      owner.cityList.setVisibility(View.VISIBLE);
    } else if (mode == 0) {
      // With two tabs, the city list and second tab are shown as active.
      if (owner.geoContainer.getChildCount() == 2) {
        owner.provinceList.setVisibility(View.GONE);
        owner.cityList.setVisibility(View.VISIBLE);

        View view = owner.geoContainer.getChildAt(0);

        ImageView geoImg = (ImageView) view.findViewById(R.id.geo_img);
        TextView geoName = (TextView) view.findViewById(R.id.geo_name);
        geoImg.setVisibility(View.GONE);
        geoName.setTextColor(owner.getContext().getResources().getColor(R.color.black));

        View view1 = owner.geoContainer.getChildAt(1);

        ImageView geoImg1 = (ImageView) view1.findViewById(R.id.geo_img);
        TextView geoName1 = (TextView) view1.findViewById(R.id.geo_name);
        geoImg1.setVisibility(View.VISIBLE);
        geoName1.setTextColor(owner.getContext().getResources().getColor(R.color.detial_main_color));
      }else if(owner.geoContainer.getChildCount() == 1){
    	  owner.provinceList.setVisibility(View.VISIBLE);
          owner.cityList.setVisibility(View.GONE);
      }
    }
  }
}
