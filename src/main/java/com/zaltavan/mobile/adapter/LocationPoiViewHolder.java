package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;

/**
 * Looks up and caches the name and address TextViews of a single location row when created.
 */
class LocationPoiViewHolder
{
  final LocationPoiAdapter adapter;
  TextView addressView;
  TextView nameView;

  public LocationPoiViewHolder(LocationPoiAdapter paramLocationPoiAdapter, View paramView)
  {
    this.adapter = paramLocationPoiAdapter;
    this.nameView = ((TextView)paramView.findViewById(R.id.locationpois_name));
    this.addressView = ((TextView)paramView.findViewById(R.id.locationpois_address));
  }
}
