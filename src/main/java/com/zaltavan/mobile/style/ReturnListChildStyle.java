package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ReturnListChildStyle extends ReturnListStyle {

    public ReturnListChildStyle(Context context, LayoutInflater layoutInflater, Handler handler) {
        super(context, layoutInflater, handler);
    }

    /**
     * Each child delegates to getItemView with the group position i; j and parent are ignored,
     * so every child of a group gets the same item view.
     */
    public View getChildView(int i, int j, ViewGroup parent,
    		Object obj) {
        return super.getItemView(i, obj);
    }
}
