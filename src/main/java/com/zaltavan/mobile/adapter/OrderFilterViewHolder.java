/*
 * Caches the check mark image and label TextView for one OrderFilterAdapter row.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class OrderFilterViewHolder
{
  public ImageView checkedImage;
  public TextView textView;
  final OrderFilterAdapter adapter;

  public OrderFilterViewHolder(OrderFilterAdapter paramOrderFilterAdapter)
  {
    this.adapter = paramOrderFilterAdapter;
  }
}
