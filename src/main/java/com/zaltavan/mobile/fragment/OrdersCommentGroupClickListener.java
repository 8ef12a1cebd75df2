/*
 * Returns true for every group tap, consuming it so the comment-orders list does not toggle a
 * group when its header is tapped.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class OrdersCommentGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrdersCommentFragment fragment;

    OrdersCommentGroupClickListener(OrdersCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
