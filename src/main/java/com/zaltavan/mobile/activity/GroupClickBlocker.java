/*
 * Consumes every group header click in the order list, so a tap never collapses or expands a
 * group; the groups stay as the handler expanded them.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final SearchOrdersActivity activity;

    GroupClickBlocker(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}
