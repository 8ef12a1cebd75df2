/*
 * Shows TradeRecord entries through SuccessStyle rows: every record while expanded, or only the
 * first while collapsed. Each row's SuccessStyle is kept as its root view's tag. It rebinds the
 * record at that position, given the expanded flag, the position and the last index.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.model.TradeRecord;
import com.zaltavan.mobile.style.SuccessStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class SuccessAdapter extends BaseAdapter{
    private ArrayList items = new ArrayList();
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateListener;
    /**
     * Starts collapsed. setExpanded does not notify the list itself, so the row count changes only
     * after notifyDataSetChanged.
     */
    private Boolean expanded = false;

    public SuccessAdapter(Context paramCategoryActivity, LayoutInflater paramLayoutInflater, Handler paramHandler, ImageLoader paramImageLoader, AnimateFirstDisplayListener paramAnimateFirstDisplayListener, ArrayList paramArrayList) {
        this.context = paramCategoryActivity;
        this.inflater = paramLayoutInflater;
        this.handler = paramHandler;
        this.imageLoader = paramImageLoader;
        this.animateListener = paramAnimateFirstDisplayListener;
        this.items = paramArrayList;
    }

    /**
     * A null argument makes getCount throw when it unboxes the flag.
     */
    public void setExpanded(Boolean paramBoolean) {
        this.expanded = paramBoolean;
    }

    public int getCount() {
        if (this.expanded.booleanValue())
            return this.items.size();
        // While collapsed, the count is 1 for any non-empty list, e.g. 5 records give 1 row, and 0
        // for an empty list.
        return this.items.size() > 0 ? 1 : 0;
    }

    public Object getItem(int paramInt) {
        // Returns the position itself, not the record; getView reads items directly.
        return Integer.valueOf(paramInt);
    }

    public long getItemId(int paramInt) {
        return Integer.valueOf(paramInt).longValue();
    }

    public View getView(int paramInt, View view, ViewGroup paramViewGroup) {
        SuccessStyle staleStyle = null;
        if (view == null) {
            staleStyle = new SuccessStyle(this.context, this.inflater, this.handler, this.animateListener, this.imageLoader);
            staleStyle.getRootView().setTag(staleStyle);
        } else {
            staleStyle = (SuccessStyle) view.getTag();
        }
        // The last argument is the last index, e.g. 4 for five records.
        return staleStyle.bindView((TradeRecord) this.items.get(paramInt), this.expanded, paramInt, -1 + this.items.size());
    }
}
