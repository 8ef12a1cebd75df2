/*
 * Reacts only to the scroll position: each onScroll call sets ScoreListActivity's detailLayout
 * visibility, and onScrollStateChanged does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the all/income/spending tabs reachable: the floating tab bar shows once the list header,
 * which holds the same tabs, has scrolled out of view.
 */
class ScoreListScrollListener implements AbsListView.OnScrollListener {
    final ScoreListActivity activity;

    ScoreListScrollListener(ScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the header, so the bar stays hidden while any part of the header is first.
        // For example, first visible 3 gives VISIBLE and 0 gives GONE.
        activity.detailLayout.setVisibility(firstVisibleItem >= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
