/*
 * Fills a single text row, inflated once from all_order_more, with a count derived from the order
 * at groupPosition.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;

import java.util.ArrayList;

public class OrdersChildStyle2 extends OrdersChildStyle {
    TextView moreView;
    ArrayList orderItems;
    public OrdersChildStyle2(Context context, LayoutInflater inflater, Handler handler) {
        super(context, inflater, handler);
        setRootView(inflater.inflate(R.layout.all_order_more, null));
        moreView = (TextView) getRootView().findViewById(R.id.all_more_show);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, ViewGroup parent, Object data) {
        orderItems = (ArrayList) data;
        // The count is the order's item total minus two, formatted into the all_order_more string:
        // 5 items give "3". The cast expects data to be a list of Order2.
        String moreInt = String.valueOf(((Order2) orderItems.get(groupPosition)).getItems().size() - 2);
        String moreStr = getContext().getResources().getString(R.string.all_order_more, moreInt);
        moreView.setText(moreStr);
        return super.getItemView(groupPosition, data);

    }
}
