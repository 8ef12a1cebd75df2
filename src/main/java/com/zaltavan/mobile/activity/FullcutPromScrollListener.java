/*
 * Watches FullcutPromActivity's list scrolling to show the brand filter bar and to fetch further
 * pages near the end.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AbsListView;

class FullcutPromScrollListener implements AbsListView.OnScrollListener {

    final FullcutPromActivity activity;

    FullcutPromScrollListener(FullcutPromActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The brand filter bar shows once the first row has scrolled off and hides again at the
        // top.
        if (firstVisibleItem > 0) {
            activity.filterBrandLayout.setVisibility(View.VISIBLE);
        } else {
            activity.filterBrandLayout.setVisibility(View.GONE);
        }

        // Loading starts one row before the end; for example, 20 rows with first 15 and 4 visible
        // gives 15 + 4 + 1 = 20. Adapters of two or fewer rows, a request in flight or an ended
        // list never trigger it.
        if (firstVisibleItem + visibleItemCount + 1 >= activity.mAdapter.getCount()) {
            if (activity.mAdapter.getCount() > 2) {
                if (!activity.requesting) {
                    if (!activity.listEnded) {
                        activity.moreSwitcher.setDisplayedChild(1);
                        activity.loadProducts(false);
                    }
                }
            }
        }
    }
}
