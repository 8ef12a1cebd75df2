/*
 * Caches the keyword TextView for one KeywordAdapter row; the adapter assigns it after inflating.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

public class KeywordViewHolder
{
  TextView keyword;
  final KeywordAdapter adapter;

  public KeywordViewHolder(KeywordAdapter paramKeywordAdapter)
  {
    this.adapter = paramKeywordAdapter;
  }
}
