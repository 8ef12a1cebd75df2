/*
 * Handles child taps in the comment-orders list the same way as the all-orders list. Position 2 of
 * an order with more than two items marks it selected. Position 1 of an order with fewer than two
 * items is ignored, and so is position itemCount + 1 of larger orders. Other rows open the detail
 * screen with request code 33.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltavan.mobile.activity.MobileOrderByDetailedActivity;
import com.zaltavan.mobile.model.Order2;

class OrdersCommentChildClickListener implements ExpandableListView.OnChildClickListener {
    final OrdersCommentFragment fragment;

    OrdersCommentChildClickListener(OrdersCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableList, View v, int groupPosition, int childPosition, long id) {
        int itemCount = ((Order2)this.fragment.orderItems.get(groupPosition)).getItems().size();
        if(childPosition == 2 && itemCount > 2) {
            Order2 order = (Order2)this.fragment.adapter.getGroup(groupPosition);
            order.setSelected(true);
            this.fragment.adapter.notifyDataSetChanged();
        } else if((itemCount >= 2 || childPosition != 1) && (itemCount < 2 || childPosition != itemCount + 1)) {
            Intent intent = new Intent(this.fragment.getActivity(), MobileOrderByDetailedActivity.class);
            intent.putExtra("orderId", ((Order2)this.fragment.orderItems.get(groupPosition)).getOrderId());
            this.fragment.startActivityForResult(intent, 33);
        }

        // Returning false does not consume the click.
        return false;
    }
}
