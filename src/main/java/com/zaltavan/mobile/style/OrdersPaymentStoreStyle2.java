/*
 * Binds a store header row, showing the product_detail_store_name label followed by the product
 * name of the Order2 at index i. The name view is looked up on each call, and the superclass's
 * view for the same index and list is returned.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class OrdersPaymentStoreStyle2 extends CartStyle {

    private TextView storeName;

    public OrdersPaymentStoreStyle2(Context context, LayoutInflater layoutInflater, Handler handler, AnimateFirstDisplayListener imageListener, ImageLoader imgl) {
        super(context, layoutInflater, handler);
        setRootView(getLayoutInflater().inflate(R.layout.confirm_orders_store, null));
    }

    @Override
    public View getView(int i, ArrayList list) {
        storeName = (TextView) getRootView().findViewById(R.id.confirm_orders_store_name);
        Order2 order = (Order2) list.get(i);
        storeName.setText(getContext().getString(R.string.product_detail_store_name) + order.getProductName());
        return super.getView(i, list);
    }
}
