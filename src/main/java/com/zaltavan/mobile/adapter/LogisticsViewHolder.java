/*
 * Caches the five views of one logistics row; LogisticsAdapter assigns them after inflating.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LogisticsViewHolder
{
  ImageView bottomLine;
  TextView callText;
  ImageView icon;
  TextView showText;
  TextView timeText;
  final LogisticsAdapter adapter;

  public LogisticsViewHolder(LogisticsAdapter paramLogisticsAdapter)
  {
    this.adapter = paramLogisticsAdapter;
  }
}
