/*
 * Handles taps on order item rows. One row index expands an order to show all its items, and most
 * other rows open the order detail screen with the order's id.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltavan.mobile.model.Order2;

class OrderChildClickListener implements ExpandableListView.OnChildClickListener {

    final SearchOrdersActivity activity;

    OrderChildClickListener(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Order2 order = (Order2) activity.orderList.get(groupPosition);
        int size = order.getItems().size();
        // Row 2 expands only for orders with more than two items; marking the group selected and
        // notifying the adapter redraws it.
        if (childPosition == 2 && size > 2) {// 显示全部
            ((Order2) activity.adapter.getGroup(groupPosition)).setSelected(true);
            activity.adapter.notifyDataSetChanged();
        } else if ((size >= 2 || childPosition != 1) && (size < 2 || childPosition != ++size)) {
            Intent intent = new Intent(activity, MobileOrderByDetailedActivity.class);
            intent.putExtra("orderId", ((Order2) activity.orderList.get(groupPosition)).getOrderId());
            activity.startActivity(intent);
        }
        return false;
    }
}
