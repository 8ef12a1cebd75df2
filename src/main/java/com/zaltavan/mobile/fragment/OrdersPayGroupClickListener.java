/*
 * Swallows each group header click by returning true, so tapping a header cannot collapse the
 * groups that the handler expands.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class OrdersPayGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final OrdersPayFragment fragment;

	OrdersPayGroupClickListener(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, final View v,
			int groupPosition, long id) {
		return true;
	}
}
