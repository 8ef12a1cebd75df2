/*
 * Requests the next page of FullCutActivity's product list once the last adapter row becomes
 * visible.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

class FullCutScrollListener implements AbsListView.OnScrollListener {

    final FullCutActivity activity;

    FullCutScrollListener(FullCutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 滚到最底部
        if (firstVisibleItem + visibleItemCount >= activity.adapter.getCount()) {
            // With 20 rows, first 16 plus 4 visible reaches 20 and passes the check. An empty
            // adapter, a load in flight or hasMore being true stop the request, and otherwise the
            // footer switches to child 1 before loading.
            if (activity.adapter.getCount() > 0) {
                if (!activity.loading) {
                    if (!activity.hasMore) {
                        activity.moreSwitcher.setDisplayedChild(1);
                        activity.loadProducts(false);
                    }
                }
            }
        }
    }
}
