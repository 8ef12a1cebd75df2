/*
 * Consumes every group tap by returning true, so tapping a header does not collapse or expand its
 * group in the all-orders list.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class OrdersAllGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrdersAllFragment fragment;

    OrdersAllGroupClickListener(OrdersAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
