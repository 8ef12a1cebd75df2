/*
 * Shows a list of keyword strings, one text row each, reusing inflated rows through a
 * KeywordViewHolder kept in the view's tag.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter
{
  private ArrayList keywords = new ArrayList();
  private Context context;

  public KeywordAdapter(Context paramContext, ArrayList paramArrayList)
  {
    this.context = paramContext;
    // The caller's list is kept by reference, so its later changes show once the adapter is
    // notified; a null list makes getCount throw.
    this.keywords = paramArrayList;
  }

  @Override
  public int getCount()
  {
    return this.keywords.size();
  }

  @Override
  public Object getItem(int paramInt) {
    return this.keywords.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    KeywordViewHolder holder;
    // A new row is inflated only when no recycled view is given; otherwise the cached holder skips
    // the findViewById lookup.
    if (paramView == null) {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.key_word_item, null);
      holder = new KeywordViewHolder(this);
      holder.keyword = ((TextView)paramView.findViewById(R.id.key_word));
      paramView.setTag(holder);
    }
    else {
      holder = (KeywordViewHolder)paramView.getTag();
    }
    // Each element must be a CharSequence, or this cast throws ClassCastException.
    holder.keyword.setText((CharSequence)this.keywords.get(paramInt));
    return paramView;
  }
}
