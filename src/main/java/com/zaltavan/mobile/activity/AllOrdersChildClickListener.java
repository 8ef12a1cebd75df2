/*
 * Routes taps on child rows of the orders expandable list. One child position marks the order
 * group as selected and refreshes the adapter. A trailing position is ignored. Every other row
 * opens MobileOrderByDetailedActivity for that order's id, with request code 29.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.zaltavan.mobile.model.Order2;

class AllOrdersChildClickListener implements OnChildClickListener {
	
	final AllOrdersActivity activity;
	
	AllOrdersChildClickListener(AllOrdersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		int itemNum = ((Order2) activity.groupList.get(groupPosition)).getItems().size();
		// Example: for an order with 5 items, child 2 marks it selected, child 6 (itemNum + 1)
		// does nothing, and child 0 opens the detail screen. For an order with 1 item, child 1 is
		// the ignored position.
		if (childPosition == 2 && itemNum > 2) {
			((Order2) activity.orderAdapter.getGroup(groupPosition))
					.setSelected(true);
			activity.orderAdapter.notifyDataSetChanged();
		} else if (itemNum < 2 && childPosition == 1 || itemNum >= 2
				&& childPosition == itemNum + 1) {
		} else {// 查看订单详情
			activity.intent = new Intent(activity, MobileOrderByDetailedActivity.class);
			activity.intent.putExtra("orderId",
					((Order2) activity.groupList.get(groupPosition)).getOrderId());
			activity.startActivityForResult(activity.intent, 29);
		}
		// Returning false means this listener does not report the click as consumed.
		return false;
	}
}
