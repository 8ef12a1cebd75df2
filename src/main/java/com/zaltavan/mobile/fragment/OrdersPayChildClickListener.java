/*
 * Handles taps on child rows of the paid-orders expandable list. A tap either reveals the rest of
 * a group's items or opens the detail screen for the tapped order.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltavan.mobile.activity.MobileOrderByDetailedActivity;
import com.zaltavan.mobile.model.Order2;

class OrdersPayChildClickListener implements ExpandableListView.OnChildClickListener {
	final OrdersPayFragment fragment;

	OrdersPayChildClickListener(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// size is the item count of the tapped order. For size 3, child 2 marks the group selected
		// and refreshes, child 4 (size + 1) does nothing, and any other child opens detail. For
		// size 1, child 1 does nothing.
		int size = ((Order2) fragment.orderItems.get(groupPosition)).getItems().size();
		// 如果展开更多
		if (childPosition == 2 && size > 2) {
			((Order2) fragment.adapter.getGroup(groupPosition)).setSelected(true);
			fragment.adapter.notifyDataSetChanged();
		} else if (!(size < 2 && childPosition == 1)
				&& !(size >= 2 && childPosition == size + 1)) {
			// 进入订单明细页
			Intent intent = new Intent(fragment.getActivity(),
					MobileOrderByDetailedActivity.class);
			intent.putExtra("orderId", ((Order2) fragment.orderItems.get(groupPosition))
					.getOrderId());
			// The detail screen's result comes back under request code 33.
			fragment.startActivityForResult(intent, 33);
		}
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
}
