package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

/**
 * Base for the order list styles; the expanded flag and the position are written only by the
 * setters below.
 */
public class OrdersStyle extends AdapterStyle {

    public void setExpanded(boolean flag) {
        expanded = flag;
    }

    public void setPosition2(int i) {
        position = i;
    }

    private boolean expanded;
    private int position;

    public OrdersStyle(Context context, LayoutInflater layoutInflater, Handler handler) {
        super(context, layoutInflater, handler);
    }
}
