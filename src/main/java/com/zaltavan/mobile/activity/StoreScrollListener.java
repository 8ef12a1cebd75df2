/*
 * Loads more store products once scrolling stops with the last row in view, and pauses image
 * loading during flings. onScroll keeps pageOffset current for the comparison against the adapter
 * count.
 */
package com.zaltavan.mobile.activity;

import android.util.Log;
import android.widget.AbsListView;

class StoreScrollListener implements AbsListView.OnScrollListener {

    final StoreHomeActivity activity;

    StoreScrollListener(StoreHomeActivity o) {
        activity = o;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
        }
        if (scrollState == SCROLL_STATE_IDLE && activity.pageOffset >= activity.listAdapter.getCount() && !activity.loading && !activity.hasMore) {
            Log.d("storeHome", "scroll");
            activity.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position: first 5 with 6 visible gives 11, which reaches an
        // adapter count of 11 and triggers a load.
        activity.pageOffset = firstVisibleItem + visibleItemCount;
    }
}
