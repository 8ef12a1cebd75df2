/*
 * Lists map search results as name and address rows, reusing each inflated row through a
 * LocationPoiViewHolder stored in its tag.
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

public class LocationPoiAdapter extends BaseAdapter
{
  private Context context;
  private ArrayList pois = new ArrayList();

  public LocationPoiAdapter(Context paramContext, ArrayList paramArrayList)
  {
    this.context = paramContext;
    // The caller's list is kept by reference, not copied.
    this.pois = paramArrayList;
  }

  @Override
  public int getCount()
  {
    return this.pois.size();
  }

  @Override
  public Object getItem(int paramInt) {
    return this.pois.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LocationPoiViewHolder holder;
    if (paramView == null) {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.locationpois_item, null);
      // The holder looks up both text views once here, so recycled rows skip the search.
      holder = new LocationPoiViewHolder(this, paramView);
      paramView.setTag(holder);
    }
    else {
      holder = (LocationPoiViewHolder)paramView.getTag();
    }
    PoiInfo poiInfo = (PoiInfo)this.pois.get(paramInt);
    // A null entry sets no text, so a recycled row keeps whatever it showed before.
    if (poiInfo != null) {
      holder.nameView.setText(poiInfo.name);
      holder.addressView.setText(poiInfo.address);
    }
    return paramView;
  }
}
