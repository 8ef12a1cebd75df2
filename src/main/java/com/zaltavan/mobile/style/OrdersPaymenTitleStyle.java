/*
 * Inflates order_payment_item1 as a fixed title row and keeps the handler; it adds no per-row
 * binding of its own.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import com.zaltavan.mobile.R;

public class OrdersPaymenTitleStyle extends CartStyle {

    private Handler handler;

    public OrdersPaymenTitleStyle(Context context, LayoutInflater layoutInflater, Handler handler) {
        super(context, layoutInflater, handler);
        setRootView(getLayoutInflater().inflate(R.layout.order_payment_item1, null));
        this.handler = handler;
    }
}
