/*
 * Consumes every group click on the expandable order list by returning true, so tapping a group
 * never triggers the list's own expand or collapse.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.ExpandableListView;

class AllOrdersGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final AllOrdersActivity activity;

	AllOrdersGroupClickListener(AllOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		return true;
	}
}
