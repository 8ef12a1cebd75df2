/*
 * Consumes every group header click by returning true, so headers cannot collapse the groups that
 * the handler expands.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class OrdersRecieveGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final OrdersRecieveFragment fragment;

	OrdersRecieveGroupClickListener(OrdersRecieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, final View v,
			int groupPosition, long id) {
		return true;
	}
}
