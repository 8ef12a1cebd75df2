/*
 * Shows order filter labels with the selected one marked. When a counts map is set, each label
 * gets the count from the map key matching its position.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.StringUtils;

import java.util.HashMap;

public class OrderFilterAdapter extends BaseAdapter
{
  Context context;
  HashMap counts;
  String[] filters;
  private LayoutInflater inflater;
  private String selected;

  public void setCounts(HashMap paramHashMap)
  {
    this.counts = paramHashMap;
  }

  public void setSelected(String paramString) {
    this.selected = paramString;
  }

  public OrderFilterAdapter(String[] paramArrayOfString, Context paramContext) {
    this.filters = paramArrayOfString;
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    // The last filter entry is never shown, e.g. six labels give five rows, positions 0 to 4.
    return -1 + this.filters.length;
  }

  @Override
  public Object getItem(int paramInt) {
    return this.filters[paramInt];
  }

  @Override
  public long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    OrderFilterViewHolder holder;
    if (paramView == null) {
      holder = new OrderFilterViewHolder(this);
      paramView = this.inflater.inflate(R.layout.order_filter_item, null);
      holder.checkedImage = ((ImageView)paramView.findViewById(R.id.order_filter_img));
      holder.textView = ((TextView)paramView.findViewById(R.id.order_filter_text));
      paramView.setTag(holder);
    }
    else {
      holder = (OrderFilterViewHolder)paramView.getTag();
    }
    // Matching is by label text, so a selected value equal to no label marks no row.
    if (StringUtils.isEqual(this.selected, this.filters[paramInt])) {
      holder.checkedImage.setVisibility(View.VISIBLE);
      holder.textView.setTextColor(Color.parseColor("#ed5565"));
    }
    else {
      holder.checkedImage.setVisibility(View.GONE);
      holder.textView.setTextColor(Color.parseColor("#606060"));
    }
    if (this.counts != null) {
      // Only positions 0 to 4 have keys; any later position would keep the text of a recycled row.
      switch (paramInt) {
      case 0:
        // A key missing from the map appends the text null inside the brackets.
        holder.textView.setText(this.filters[paramInt] + "(" + this.counts.get("allOrders") + ")");
        break;
      case 1:
        holder.textView.setText(this.filters[paramInt] + "(" + this.counts.get("unPayment") + ")");
        break;
      case 2:
        holder.textView.setText(this.filters[paramInt] + "(" + this.counts.get("unShipped") + ")");
        break;
      case 3:
        holder.textView.setText(this.filters[paramInt] + "(" + this.counts.get("unReceipt") + ")");
        break;
      case 4:
        holder.textView.setText(this.filters[paramInt] + "(" + this.counts.get("unEvaluation") + ")");
        break;
      default:
        break;
      }
    }
    else {
      holder.textView.setText(this.filters[paramInt]);
    }
    return paramView;
  }
}
