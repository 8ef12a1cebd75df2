/*
 * Group-click listener for an expandable list in OrdersSendFragment. Returning true marks each
 * group click as handled, so a tap never triggers the list's default expand or collapse.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class OrdersSendGroupClickListener implements OnGroupClickListener {

	final OrdersSendFragment fragment;

	OrdersSendGroupClickListener(OrdersSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
