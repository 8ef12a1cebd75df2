/*
 * Handles taps on child rows of the return list. Certain child positions act as footers that
 * either mark the order selected or do nothing, and any other child opens ReturnDetailedActivity
 * for the tapped order's id.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltavan.mobile.model.Order2;

class ReturnListChildClickListener implements ExpandableListView.OnChildClickListener {
    final ReturnListActivity activity;
    
    ReturnListChildClickListener(ReturnListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        int itemCount = ((Order2) activity.orders.get(groupPosition)).getItems().size();
        // With more than two items, child 2 marks the group's order selected and refreshes the
        // adapter instead of opening details; for example, an order with 5 items tapped at child 2
        // takes this branch.
        if(childPosition == 2 && itemCount > 2) {
            ((Order2) activity.adapter.getGroup(groupPosition)).setSelected(true);
            activity.adapter.notifyDataSetChanged();
            return false;
        }
        else if(itemCount < 2 && childPosition == 1 || itemCount >= 2 && childPosition == itemCount + 1) {
            return false;
        }
        activity.launchIntent = new Intent(activity, ReturnDetailedActivity.class);
        activity.launchIntent.putExtra("orderId", ((Order2) activity.orders.get(groupPosition)).getOrderId());
        activity.startActivity(activity.launchIntent);
        // Every branch returns false, which reports the click to the list view as unhandled.
        return false;
    }
}
