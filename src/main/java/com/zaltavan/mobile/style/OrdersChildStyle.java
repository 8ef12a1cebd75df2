/*
 * Base for child rows of an order list: getChildView ignores childPosition and parent and returns
 * the superclass's getItemView for groupPosition and data, and subclasses override it to fill
 * their own views first.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrdersChildStyle extends OrdersStyle {

    public OrdersChildStyle(Context context, LayoutInflater inflater, Handler handler) {
        super(context, inflater, handler);
    }

    public View getChildView(int groupPosition, int childPosition, ViewGroup parent, Object data){
        return super.getItemView(groupPosition, data);

    }
}
