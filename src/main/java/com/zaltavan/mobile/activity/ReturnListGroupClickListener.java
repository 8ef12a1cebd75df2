package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes every group click on the return list by returning true, so the ExpandableListView's
 * default expand and collapse on tap never runs.
 */
class ReturnListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ReturnListActivity activity;
    
    ReturnListGroupClickListener(ReturnListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
