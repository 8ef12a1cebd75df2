/*
 * Base style for order list rows. It holds an expanded flag and a position set through its
 * setters, and forwards the list-typed getItemView to the Object overload, which OrdersGroupStyle
 * overrides.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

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

    /**
     * The order adapters hand over their whole list; it is bound by getItemView(int, Object).
     */
    @Override
    public View getItemView(int position, ArrayList items) {
        // The cast to Object is required here: without it, overload resolution picks this
        // ArrayList method again and the call recurses without end.
        return getItemView(position, (Object) items);
    }
}
